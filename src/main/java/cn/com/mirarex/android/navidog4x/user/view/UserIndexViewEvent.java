/*
 * Builds and runs the user-center screen. registerListener stores the parent view and calls
 * initView, which does several things: it checks the token, registers the login and car-condition
 * listeners, and fires the first-gift request. It then binds the widgets by id, fills them from
 * preferences, remote config and local managers, and wires click handlers that push ViewPara
 * actions to UserAction, CVAction or AdAction. Replies for the gift text and the balance are
 * posted to NaviApplication's handler before they touch views. iPrice, cashButtonClick and
 * randomString are shared between handlers, and keyBack clears the pending cash tap, unregisters
 * the login updater and goes back.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.ad.action.AdAction;
import cn.com.mirarex.android.navidog4x.ad.view.ActivityConfigurationContent;
import cn.com.mirarex.android.navidog4x.ad.view.MapActivityButtonSetter;
import cn.com.mirarex.android.navidog4x.checkviolation.action.CVAction;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarViolationsBean;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.integral.MileageManager;
import cn.com.mirarex.android.navidog4x.map.view.MapLeftBar;
import cn.com.mirarex.android.navidog4x.user.UserTokenCheckManager;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;
import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.NaviTimeAnalysis;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.util.OptionConfigShareUtil;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;
import cn.com.mirarex.android.navidog4x.util.Utility;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.net.HttpHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心主界面
 */
public class UserIndexViewEvent extends ViewEventAbs {
	/**
	 * Static car-condition listener, replaced with a new CarListener on each initView and added to
	 * CVTools so car changes re-run updateCarInfo.
	 */
	private static CarListener l_CU;
	/**
	 * Static login updater: registerLoginListener removes any previous one before adding a new
	 * one, so only one is registered from here at a time, and keyBack removes it again.
	 */
	private static UserViewUpdater userViewUpdater;
	/**
	 * Title parsed from the remote driveActivity JSON; together with mdriveUrl it must be
	 * non-empty or v_drive is hidden, and the v_drive click passes both into the page
	 * configuration.
	 */
	private String mname;
	private String mdriveUrl;
	//车况接口Share信息
	public static final int CONNECTION_FAILED = 100;
	public static final int GET_DATA_ERROR = 101;
	public static final int GET_DATA_SUCCEED = 102;
	// 标题栏
	private SimpleTopBar v_title_bar;
	// 登录
	private RelativeLayout v_login_info;
	private TextView v_login_info_left1_text;
	private ImageView user_login_icon;
	//积分
	private TextView user_integral_number;
	private LinearLayout	user_accumulated_scores;
	private TextView user_integral_text;
	private ImageView user_title_integral_new;
	
	// 消息
		private RelativeLayout user_index_message;
		private ImageView user_title_message_new;
	// 常用数据
	private RelativeLayout v_data;
	// 车况检测
	private FrameLayout v_car;
	private RelativeLayout v_car_btn;
	private RelativeLayout v_car_info;
	private TextView v_car_info_name;
	private TextView v_car_info_num;
	private RelativeLayout v_roadcamera;
	private RelativeLayout v_drive;
	//车况检测OBD	
	private RelativeLayout user_index_obdtwo;
	private ImageView user_index_obdtwo_newicon;
	private TextView obd_button_name;
	// 今日限行
	private RelativeLayout v_today_restrictions;
	private TextView v_today_restrictions_left;
	private TextView v_today_restrictions_right;
	// 更多
	private RelativeLayout v_more;
	// 版本号
	private TextView v_version;
	// 关于
	private RelativeLayout v_about;

	// activity_1
	private RelativeLayout user_index_action1;
	private ImageView user_index_action1_newicon;
	// activity_2
	private RelativeLayout user_index_action2;
	private ImageView user_index_action2_newicon;
	
	private TextView v_login_info_left2_text;
	
	/**
	 * Equals the number of entries in mRandomName, so Math.random() * 7 truncated to int gives an
	 * index from 0 to 6; for example 0.5 * 7 = 3.5 gives index 3, "油耗检测".
	 */
	final private int randomNum = 7;
	/**
	 * Label picked at random in initView, shown on the OBD button and reused as the page title
	 * when that button is tapped.
	 */
	private String randomString = null;
	private String[] mRandomName = {"车辆状况检测", "飞行员汽车仪表", "增强导航卫星信号" ,"油耗检测","不良驾驶习惯改进","智能行车分析","行车预警功能"};
	
	/**
	 * Read from the preference "showOBDTwoNew1" with default true, so the OBD new badge shows
	 * until the first tap writes false.
	 */
	private boolean bOBDSetNewShow = true;
	// 驾驶活动配置参数的key值
	private static final String DRIVEACTIVITY = "driveActivity";
	// 创建首选项对象
	private SharedPreferences mPreferences;
	
	private LinearLayout	user_take_cash;
	private TextView		user_title_money;
	private TextView		user_title_cash;
	/**
	 * Set when the cash entry is tapped while logged out; CashResultListener consumes it after
	 * login to open the cash page, and keyBack clears it.
	 */
	private boolean	cashButtonClick=false;
	/**
	 * Balance from the server's "price" field; it stays 0 until getUserBalance gets a reply, and
	 * showCashView switches to amount mode only when it is above 0.
	 */
	private int		iPrice=0;
	public static final int	STATE_REQUEST_DATA_END = 3003;
	// 点击状态监听器
	private final class OnClickListenerForLoginInfo implements View.OnClickListener {
		private boolean isLogin;
		/**
		 * 是否登陆。
		 */
		public boolean isLogin() {
			return isLogin;
		}
		
		public void setLogin(boolean isLogin) {
			this.isLogin = isLogin;
		}
		
		@Override
		public void onClick(View v) {
			// Logged in goes to the user-info action; otherwise to the login action, the same
			// action type the cash and car entries use for their own targets.
			if (isLogin()) {
				// 跳转到用户信息
				ViewPara vp = new ViewPara();
				vp.setActionType(24577);
				// 跳转到下一个
				sendActionAndPushHistory(vp, UserAction.class);
			} else {
				// 跳到登录
				ViewPara vp = new ViewPara();
				vp.setActionType(4096);
				sendActionAndPushHistory(vp, UserAction.class);
			}
			
		}
	};
	
	/**
	 * A single shared instance, so updateLoginInfo can flip its login flag without re-registering
	 * the click listener.
	 */
	private OnClickListenerForLoginInfo l_LI = new OnClickListenerForLoginInfo();
	
	/**
	 * 构造方法。
	 * @param modType
	 * @param para
	 * @param activityProxy
	 */
	public UserIndexViewEvent(ModType modType, ViewPara para,
			IActivityProxy activityProxy) {
		super(modType, para, activityProxy);
	}

	@Override
	public void ModuleEvent(ActPara para) {
		// 不用处理

	}

	@Override
	public void registerListener(Dialog dialog) {

	}

	@Override
	public void appendRegisterListener(int strtype, View group) {

	}

	@Override
	public void registerListener(View group) {
		// parentView must be set before initView, because every findViewById in it goes through
		// this view.
		parentView = group;
		initView();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void refreshView(int arg0, Object arg1) {
		// Only this code is handled: it redraws the score from the locally stored credit total,
		// with no network call.
		switch (arg0) {
		case 23278144:
		{
			int score = MileageManager.getTotalCreditsFromLocal(context);
			updateIntegralTextView(score);
		}
		break;
		}
		
		
	}

	@Override
	public void doRefreshView(ViewPara para) {

	}

	@Override
	public Object storeUIData() {
		return null;
	}

	
	/**
	 * Set to this inside the cash click handler so resultListener is attached before a possible
	 * login round trip.
	 */
	private UserIndexViewEvent mViewEvent = null;
	
	// 用户中心初始化
	private void initView() {
		// The token is checked before anything reads UserCenter login state for the first display.
		UserTokenCheckManager.getInstance().checkToken(context, this);
		// 初始化首选项对象
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		/* 注册监听器 */
		registerLoginListener();
		
		// Fires the first-gift request; its reply saves "user_first_cash", which updateLoginInfo
		// also reads for the logged-out subtitle.
		requestSaveInviteSuccess();
		
		v_title_bar = (SimpleTopBar) parentView
				.findViewById(R.id.title_bar);

		v_login_info = (RelativeLayout) parentView
				.findViewById(R.id.user_index_login_info);
		v_login_info_left1_text = (TextView) v_login_info
				.findViewById(R.id.user_index_login_info_left1_text);
		v_login_info_left2_text = (TextView) v_login_info
				.findViewById(R.id.user_index_login_info_left2_text);
		
		user_take_cash = (LinearLayout) parentView
				.findViewById(R.id.user_take_cash);
		user_title_money = (TextView) user_take_cash.findViewById(R.id.user_title_money);
		user_title_cash = (TextView) user_take_cash.findViewById(R.id.user_title_cash);
		
		user_accumulated_scores = (LinearLayout) parentView
				.findViewById(R.id.user_accumulated_scores);
		user_integral_number = (TextView) user_accumulated_scores.findViewById(R.id.user_integral_number);
		user_integral_text = (TextView) user_accumulated_scores.findViewById(R.id.user_integral_text);
		user_title_integral_new = (ImageView) user_accumulated_scores.findViewById(R.id.user_title_integral_new);
		
		user_login_icon = (ImageView) v_login_info
				.findViewById(R.id.user_login_icon);
		// 消息
		user_index_message = (RelativeLayout) parentView
				.findViewById(R.id.user_index_message);
		user_title_message_new = (ImageView) user_index_message
				.findViewById(R.id.user_title_message_new);
		
		v_car = (FrameLayout) parentView
				.findViewById(R.id.user_index_car);
		v_car_btn = (RelativeLayout) parentView
				.findViewById(R.id.user_index_car_btn);
		v_car_info = (RelativeLayout) parentView
				.findViewById(R.id.user_index_car_info);
		v_car_info_name = (TextView) v_car_info
				.findViewById(R.id.user_index_item_name);
		v_car_info_num = (TextView) v_car_info
				.findViewById(R.id.user_index_item_num);
		// 今日限行
		v_today_restrictions = (RelativeLayout) v_car_info
				.findViewById(R.id.user_index_today_restrictions);
		v_today_restrictions_left = (TextView) v_car_info
				.findViewById(R.id.user_index_today_restrictions_left);
		v_today_restrictions_right = (TextView) v_car_info
				.findViewById(R.id.user_index_today_restrictions_right);

		v_data = (RelativeLayout) parentView
				.findViewById(R.id.user_index_data);
		v_drive = (RelativeLayout) parentView
				.findViewById(R.id.user_index_drive);

		v_more = (RelativeLayout) parentView
				.findViewById(R.id.user_index_more);

		v_version = (TextView) parentView
				.findViewById(R.id.user_index_version);
		v_about = (RelativeLayout) parentView
				.findViewById(R.id.user_index_about);
		
		v_roadcamera = (RelativeLayout) parentView
				.findViewById(R.id.user_index_roadcamera);
		
		//车况检测OBD	
		user_index_obdtwo = (RelativeLayout) parentView
				.findViewById(R.id.user_index_obdtwo);
		user_index_obdtwo_newicon = (ImageView) parentView
				.findViewById(R.id.user_index_obdtwo_newicon);
		obd_button_name = (TextView) parentView
				.findViewById(R.id.user_index_obd_name);
		// Random index for the OBD label; the null check below keeps the default "车辆状况检测" if no
		// label was picked.
		int iRadom = (int) (Math.random() * randomNum);
		if (iRadom < randomNum)
			randomString = mRandomName[iRadom];
		if (randomString != null)
			obd_button_name.setText(randomString);
		else
			obd_button_name.setText("车辆状况检测");

		// The saved flag decides the new badge; the OBD click writes false so the badge stays
		// hidden on later visits.
		bOBDSetNewShow = InitPreferenceUtil.readSharedBoolean(context, "showOBDTwoNew1", true);
		setObdNew(bOBDSetNewShow);
		
		user_index_action1 = (RelativeLayout) parentView
				.findViewById(R.id.user_index_action1);
		user_index_action2 = (RelativeLayout) parentView
				.findViewById(R.id.user_index_action2);
		// activity_1设置
		if (MapActivityButtonSetter.getMyActivity1Instance().isShow()) {
			user_index_action1.setVisibility(View.VISIBLE);
			((ImageView) user_index_action1
					.findViewById(R.id.user_index_item_icon))
					.setBackgroundDrawable(new BitmapDrawable(getContext()
							.getResources(), MapActivityButtonSetter
							.getMyActivity1Instance().getConfigurationContent()
							.getbitmap()));
			((TextView) user_index_action1
					.findViewById(R.id.user_index_item_name))
					.setText(MapActivityButtonSetter.getMyActivity1Instance()
							.getConfigurationContent().getActivityTitle());
		}

		// activity_2设置
		if (MapActivityButtonSetter.getMyActivity2Instance().isShow()) {
			user_index_action2.setVisibility(View.VISIBLE);
			((ImageView) user_index_action2
					.findViewById(R.id.user_index_item_icon))
					.setBackgroundDrawable(new BitmapDrawable(getContext()
							.getResources(), MapActivityButtonSetter
							.getMyActivity2Instance().getConfigurationContent()
							.getbitmap()));
			((TextView) user_index_action2
					.findViewById(R.id.user_index_item_name))
					.setText(MapActivityButtonSetter.getMyActivity2Instance()
							.getConfigurationContent().getActivityTitle());
		}

		v_title_bar.setSuperRightBtnVisibility(View.VISIBLE);
		v_title_bar.setBtnIconSetVisibility(View.VISIBLE);
		v_title_bar.setCenterTitleText("用户中心");
		
		// The message dot is shown only if the MESSAGE_NEW preference is true; the message click
		// writes false and hides it.
		if (InitPreferenceUtil.readSharedBoolean(context,
				OptionConfigShareUtil.MESSAGE_NEW, false)) {
			setMessagePointVisibility(View.VISIBLE);
		}

		// Remote config expected as JSON such as {"name":"A","url":"B"}. With both fields the
		// entry shows titled "A"; if either field is missing or empty, the JSON fails to parse, or
		// the value is empty, v_drive is hidden.
		String sdrive = MapNaviAnalysis.MobConfig.getConfigParams(NaviApplication.getInstance(), DRIVEACTIVITY, "");
		
		if (!StringUtil.isNull(sdrive)) {
			try {
				JSONObject obj = new JSONObject(sdrive);
				if (obj.has("name")) {
					mname = obj.getString("name");
					((TextView) v_drive.findViewById(R.id.user_index_item_name))
							.setText(mname);
				}
				if (obj.has("url")) {
					mdriveUrl = obj.getString("url");
				}
				if (StringUtil.isNull(mname) || StringUtil.isNull(mdriveUrl)) {
					v_drive.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				v_drive.setVisibility(View.GONE);
			}
		} else {
			v_drive.setVisibility(View.GONE);
		}

		// 活动1NEW
		user_index_action1_newicon = (ImageView) parentView
				.findViewById(R.id.user_index_action1_newicon);

		// The new badge is keyed by the icon view's resource entry name; setaction1New(false)
		// passes the same key to close.
		if (MapActivityButtonSetter.getMyActivity1Instance().isShow(
				context.getResources().getResourceEntryName(
						R.id.user_index_action1_newicon))) {
			setaction1New(true);
		}

		// 活动2NEW
		user_index_action2_newicon = (ImageView) parentView
				.findViewById(R.id.user_index_action2_newicon);

		if (MapActivityButtonSetter.getMyActivity2Instance().isShow(
				context.getResources().getResourceEntryName(
						R.id.user_index_action2_newicon))) {
			setaction2New(true);
		}
		// 已登录时请求余额并显示提现
		if (UserCenter.isLogin())
		{
			getUserBalance();
			showCashView();
		}
		// 若已经登录，则显示
		updateLoginInfo();
		updateCarInfo();
		updateTodayRestrictions();
		// 设置版本号
		setVersion();	
		updateIntegralScore();	
		updateIntegralRedPoint();
		// 注册车况监听
		l_CU = new CarListener();
		CVTools.addListener(l_CU);
		v_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapNaviAnalysis.onEvent(context,
						"option_event",
						"点击进入我的爱车");
				
				ViewPara vp = new ViewPara();
				vp.setActionType(4096);
				sendActionAndPushHistory(vp, CVAction.class);

			}
		});
		v_title_bar.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID titleBtnId) {
				// The left title button reuses keyBack, so it does the same cleanup as the back
				// key; the right button opens a UserAction page.
				switch (titleBtnId) {
				case SUPER_L_LEFT:
					keyBack();
					break;
				// 处理右键点击事件
				case SUPER_RIGHT:
					ViewPara vp_right = new ViewPara();
					vp_right.setActionType(24581);
					sendActionAndPushHistory(vp_right, UserAction.class);
					break;
				}
			}
		});

		v_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapNaviAnalysis.onEvent(context,
						"option_event",
						"点击进入常用数据");
				ViewPara vp = new ViewPara();
				vp.setActionType(24582);
				sendActionAndPushHistory(vp, UserAction.class);
			}
		});

		v_roadcamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapNaviAnalysis.onEvent(getContext(),
						"option_event",
						"我的--电子狗");
				NaviTimeAnalysis.getRoadCameraInstance().begin();
				ViewPara vp = new ViewPara();
				vp.setActionType(24583);
				sendActionAndPushHistory(vp, UserAction.class);
			}
		});

		v_drive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapNaviAnalysis.onEvent(getContext(),
						"option_event",
						"我的--电话车险");
				ViewPara ap = new ViewPara();
				// The drive page is opened through AdAction with a fresh configuration holding the
				// parsed title and URL, with the ad checkbox turned off.
				ap.actionType = 7;
				ActivityConfigurationContent configurationContent = new ActivityConfigurationContent();
				configurationContent.setActivityTitle(mname);
				configurationContent.setPageUrl(mdriveUrl);
				configurationContent.setMapAdCheckBoxShow(false);
				ap.setObj(configurationContent);
				sendActionAndPushHistory(ap, AdAction.class);
			}
		});

		v_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewPara vp = new ViewPara();
				vp.setActionType(24579);
				// 跳转到下一个
				sendActionAndPushHistory(vp, UserAction.class);
			}
		});

		v_login_info.setOnClickListener(l_LI);

		v_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewPara vp = new ViewPara();
				vp.setActionType(24578);
				// 跳转到下一个
				sendActionAndPushHistory(vp, UserAction.class);
			}
		});
		
		user_accumulated_scores.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//进入积分中心页面
				MileageManager.getInstance().goMileageCenter();
				//刷新一下积分红点
				updateIntegralRedPoint();
				MapNaviAnalysis.onEvent(context, "score_event", "进入积分中心页面");
			}
		});
		
		user_take_cash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// resultListener is attached before any branch, so CashResultListener runs when a
				// later result comes back, such as from the login page.
				mViewEvent = UserIndexViewEvent.this;
				if (mViewEvent != null) mViewEvent.setResultListener(resultListener);
				if( UserCenter.isLogin() )
				{
					// With no network a toast is shown and the handler returns early, so no
					// balance request is made and the analytics event below is not sent.
					if( !NetInfoUtil.getInstance().isNetLinked())
					{
						Toast.makeText(context, R.string.net_alert_open, Toast.LENGTH_LONG).show();
						return;
					}
					else
					{
						getUserBalance();
						goToCashWebView();
					}
				}
				else
				{
					// The tap is remembered so that CashResultListener can open the cash page once
					// login succeeds.
					cashButtonClick = true;
					ViewPara vp = new ViewPara();
					vp.setActionType(4096);
					sendActionAndPushHistory(vp, UserAction.class);
				}
				
				MapNaviAnalysis.onEvent(context, "score_event", "用户中心,点击提现");
				
			}
		});
		
		user_index_obdtwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Persisting false before hiding the badge keeps it hidden when the screen is
				// built again.
				InitPreferenceUtil.saveSharedBoolean(context, "showOBDTwoNew1", false);
				setObdNew(false);
				MapNaviAnalysis.onEvent(getContext(),
						"option_event",
						"我的--图吧汽车卫士");
				ViewPara ap = new ViewPara();
				ap.actionType = 7;
				ActivityConfigurationContent config = new ActivityConfigurationContent();
				
				// The page title follows the label shown on the button, falling back to the
				// default text.
				if (randomString != null)
					config.setActivityTitle(randomString);
				else
					config.setActivityTitle("车辆状况检测");
				
				config.setPageUrl("http://detail.m.tmall.com/item.htm?id=41419380896");
				config.setMapAdCheckBoxShow(false);
				ap.setObj(config);
				sendActionAndPushHistory(ap, AdAction.class);
			}
		});
		
		user_index_action1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapNaviAnalysis.onEvent(getContext(),
						"option_event",
						"我的--活动1");
				setaction1New(false);
				ViewPara ap = new ViewPara();
				ap.actionType = 7;
				// The checkbox flag is set on the setter's own configuration object, which is then
				// passed as the action payload.
				MapActivityButtonSetter.getMyActivity1Instance().getConfigurationContent()
						.setMapAdCheckBoxShow(false);
				ap.setObj(MapActivityButtonSetter.getMyActivity1Instance().getConfigurationContent());
				sendActionAndPushHistory(ap, AdAction.class);
			}
		});

		user_index_action2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapNaviAnalysis.onEvent(getContext(),
						"option_event",
						"我的--活动2");
				setaction2New(false);
				ViewPara ap = new ViewPara();
				ap.actionType = 7;
				MapActivityButtonSetter.getMyActivity2Instance().getConfigurationContent()
						.setMapAdCheckBoxShow(false);
				ap.setObj(MapActivityButtonSetter.getMyActivity2Instance().getConfigurationContent());
				sendActionAndPushHistory(ap, AdAction.class);
			}
		});
		
		user_index_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The new-message flag is cleared and the dot hidden before the message page
				// opens, so the dot stays off on return.
				InitPreferenceUtil.saveSharedBoolean(context,
						OptionConfigShareUtil.MESSAGE_NEW, false);
				setMessagePointVisibility(View.GONE);
				ViewPara ap = new ViewPara();
				ActivityConfigurationContent configurationContent = new ActivityConfigurationContent();
				configurationContent.setActivityTitle("消息盒子");
				configurationContent.setPageUrl(URLConfigs.MESSAGE_URL);
				configurationContent.setMapAdCheckBoxShow(false);
				ap.actionType = 7;
				ap.setObj(configurationContent);
				sendActionAndPushHistory(ap, AdAction.class);
				
				MapNaviAnalysis.onEvent(context,"option_event",
						"消息盒子入口");						
			}
		});
		
	}

	private void updateIntegralRedPoint()
	{
		// The red point follows the stored "mileageHaveNewData" flag, default false.
		boolean isShow = FrameHelper.readSharedBoolean(context, "mileageHaveNewData", false);
		user_title_integral_new.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	
	private void updateIntegralTextView(int score)
	{
		// A score of 0 shows a plain white "积分" label. Otherwise 120, for example, gives "120 分",
		// and the span covers indices 0 to 3 (length 5 minus 2 for " 分"), so only the digits are
		// drawn at 23dp.
		if(score == 0) {
        	user_integral_number.setVisibility(View.GONE);
        	user_integral_text.setCompoundDrawables(null, null, null, null);
        	user_integral_text.setBackgroundDrawable(null);
        	user_integral_text.setText("积分");
        	user_integral_text.setTextSize(20);
        	user_integral_text.setTextColor(Color.parseColor("#FFFFFFFF"));
        }else{
        	String text = score+" 分";
            SpannableString span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(Utility.dipTopx(context, 23)), 0, text.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            user_integral_number.setVisibility(View.VISIBLE);
            user_integral_number.setText(span);

        	Drawable drawable = context.getResources().getDrawable(R.drawable.user_center_exchange_icon_small);
        	// setCompoundDrawables does not apply the drawable's own size, so bounds are set from
        	// its minimum width and height first.
        	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        	user_integral_text.setCompoundDrawables(null, null, drawable, null);
        	
        	user_integral_text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.user_center_exchange_bg));
        	user_integral_text.setPadding(Utility.dipTopx(context, 10), Utility.dipTopx(context, 5), Utility.dipTopx(context, 10), Utility.dipTopx(context, 5));
        	user_integral_text.setText("去兑换 ");
        	user_integral_text.setTextSize(14);
        	user_integral_text.setTextColor(Color.parseColor("#FFBFBFBF"));        	
        }
	}
	
	
	public void updateIntegralScore()
	{
		// Logged in and online, the total is fetched asynchronously, and only result code
		// 287453970 posts a redraw to the main handler. Logged in but offline, nothing changes.
		// Logged out, the score view is reset to the 0 layout.
		if(UserCenter.isLogin()) {
			if (NetInfoUtil.getInstance().isNetLinked()) {
				MileageManager.requestTotalCredits(new MileageManager.ObtainListener() {						
					@Override
					public void onComplete(final MileageManager.ObtainResult result ) {
						switch (result.getResultCode()) {
						case 287453970:
							NaviApplication.getHandler().post(new Runnable() {									
								@Override
								public void run() {
									updateIntegralTextView(result.getTotalCredits());
								}
							});
							break;
						default:
							break;
						}
					}
				});
			}
		}else {
			updateIntegralTextView(0);
		}
	}
	
	// 注册登录监听
	private void registerLoginListener() {
		// The previous updater is removed first so an earlier screen's updater does not keep
		// receiving login events alongside the new one.
		if (userViewUpdater != null) {
			UserEventCenter.removeListener(userViewUpdater);
			userViewUpdater = null;
		}
		userViewUpdater = new UserViewUpdater(this);

		UserEventCenter.addListener(userViewUpdater);
	}

	// 已经登录，则显示
	public void updateLoginInfo() {
		// Logged in, the account name is shown and the subtitle hidden; logged out, the subtitle
		// shows the saved first-gift text if present, else the default logout details. The click
		// flag is synced at the end.
		boolean isLogin =UserCenter.isLogin();
		String firstLogin = InitPreferenceUtil.readSharedData(this.context, "user_first_cash");	
		if (isLogin) {
			user_login_icon.setVisibility(View.VISIBLE);
			v_login_info_left2_text.setVisibility(View.GONE);
			v_login_info_left1_text
					.setText(UserCenter.getUserInfo().getAccount());
		} else {
			user_login_icon.setVisibility(View.GONE);
			v_login_info_left1_text
					.setText(R.string.system_setting_user_logout_name);
			v_login_info_left2_text.setVisibility(View.VISIBLE);
			if(firstLogin!=null&& !TextUtils.isEmpty(firstLogin))
			{
				v_login_info_left2_text.setText(firstLogin);
			}
			else
			{
				v_login_info_left2_text.setText(R.string.system_setting_user_logout_details);
			}
			
		}
		l_LI.setLogin(isLogin);
	}

	// 更新用户中心车辆信息
	private void updateCarInfo() {
		String carName = null;
		int carNum = 0;
		// The name is the authority address plus the plate, e.g. "ab" + "c123" becomes "AB C123"
		// without the space, that is "ABC123", then "  违章信息" is appended. The violation count is
		// clamped to 0 through 99, so 150 shows 99.
		CarInfoBean carinfoBean=CVTools.getInstance().getDefaultCar();
		CarViolationsBean carViolationsBean=CVTools.getInstance().getDefaultViolations();
		if(carinfoBean!=null){
			carName=carinfoBean.getCityAuthorityBean().getAddr()+carinfoBean.getCarNum();
		}
		if(carViolationsBean!=null){
			if((carViolationsBean!=null)&&(carViolationsBean.getCarviolations()!=null)){
				carNum=carViolationsBean.getCarviolations().size();
				if (carNum > 99) {
					carNum = 99;
				} else if (carNum < 0) {
					carNum = 0;
				}
			}
		}
		// 临时日志
		if (Log.isLoggable(LogTag.TEMP, 2)) {
			Log.d(LogTag.TEMP, " -->> carName");
		}
		// With a car, the info panel is shown and the add button becomes INVISIBLE; INVISIBLE
		// rather than GONE keeps both slots' space in the frame.
		if(carName != null){
			v_car_info_name.setText(carName.toUpperCase() + "  违章信息");
			v_car_info.setVisibility(View.VISIBLE);
			v_car_btn.setVisibility(View.INVISIBLE);
		}else{
			v_car_info.setVisibility(View.INVISIBLE);
			v_car_btn.setVisibility(View.VISIBLE);
		}
		
		v_car_info_num.setText("" + carNum);
		// A count of 0 hides the number badge but keeps its space.
		if (carNum == 0) {
			v_car_info_num.setVisibility(View.INVISIBLE);
		} else {
			v_car_info_num.setVisibility(View.VISIBLE);
		}
	}
	
	// 更新用户中心车辆限行信息
	private void updateTodayRestrictions() {
		String left = null;
		String right = null;
		String todayRestrictions = MapLeftBar.getTrafficControl();
		if (!StringUtil.isNull(todayRestrictions)) {
			// The string is split on "和", and each side is kept only if it is exactly one digit:
			// "3和8" gives 3 and 8, "10和5" gives only right "5", and text without "和" gives at most
			// a left value.
			String[] split = todayRestrictions.split("和");
			if (split.length > 0 && split[0].matches("\\d")) {
				left = split[0];
			}
			if (split.length > 1 && split[1].matches("\\d")) {
				right = split[1];
			}
		}
		// The whole restriction row is hidden when neither side is a single digit; otherwise each
		// side is shown or hidden on its own.
		if (StringUtil.isNull(left) && StringUtil.isNull(right)) {
			v_today_restrictions.setVisibility(View.GONE);
		} else {
			v_today_restrictions.setVisibility(View.VISIBLE);
		}
		if (!StringUtil.isNull(left)) {
			v_today_restrictions_left.setText(left);
			v_today_restrictions_left.setVisibility(View.VISIBLE);
		} else {
			v_today_restrictions_left.setVisibility(View.GONE);
		}
		if (!StringUtil.isNull(right)) {
			v_today_restrictions_right.setText(right);
			v_today_restrictions_right.setVisibility(View.VISIBLE);
		} else {
			v_today_restrictions_right.setVisibility(View.GONE);
		}
	}

	// 设置版本
	private void setVersion() {
		try {
			// The label is "导航犬®" plus the package versionName; a NameNotFoundException is printed
			// and the label keeps its layout text.
			String version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String s = " ("+appInfo.metaData.get("SVN_VERSION")+")";
			((TextView) getParentView().findViewById(R.id.user_index_version))
					.setText("导航犬®" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 显示第一个活动new
	private void setaction1New(boolean isshow) {
		// Hiding also calls close with the same resource-entry-name key that initView checks with
		// isShow.
		if (!isshow) {
			MapActivityButtonSetter.getMyActivity1Instance().close(
					context.getResources().getResourceEntryName(
							R.id.user_index_action1_newicon));
		}
		user_index_action1_newicon.setVisibility(isshow ? View.VISIBLE
				: View.GONE);
	}
	//OBD查看new
	private void setObdNew(boolean isshow){
		user_index_obdtwo_newicon.setVisibility(
				isshow ? View.VISIBLE : View.GONE);
	}
	
	
	
	// 显示第二个活动new
	private void setaction2New(boolean isshow) {
		if (!isshow) {
			MapActivityButtonSetter.getMyActivity2Instance().close(
					context.getResources().getResourceEntryName(
							R.id.user_index_action2_newicon));
		}
		user_index_action2_newicon.setVisibility(isshow ? View.VISIBLE
				: View.GONE);
	}
	
	/**网络连接失败提示**/
	public void showConnectFailed(){
		// Shown on the main handler when the balance request returns a non-200 code.
		Toast.makeText(context, "网络连接失败！", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Car events are posted to NaviApplication's handler so updateCarInfo writes to views from
	 * that handler.
	 */
	private final class CarListener implements Listener.SuccinctListener {

		@Override
		public void onEvent() {
			NaviApplication.getHandler().post(new Runnable() {
				@Override
				public void run() {
					updateCarInfo();
				}
			});

		}
	}
	//请求首赠数据
	public void requestSaveInviteSuccess(){	
		
		    // POST with only the channel, no cache and no gzip. Only a 200 reply is read, decoded
		    // as UTF-8 JSON, and its "price" string is saved as "user_first_cash". The label is
		    // then rewritten only while logged out; other codes, missing "price" or bad JSON leave
		    // everything unchanged.
		    HttpHandler http = new MapHttpHandler(context);
			http.setRequest(URLConfigs.TAKE_CASH_FIRST_URL, HttpHandler.HttpRequestType.POST);
			http.addPostParamete("channel", Config.GAIN_TRINITY);
			http.setCache(HttpHandler.CacheType.NOCACHE);
			http.setGzip(false);			
			/*服务器返回数据监听*/
			http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
					@Override
					public void onResponse(int linkId, String str, byte[] bl) {
						if(linkId == 200){
							try {
								String cfgStr = new String(bl,"UTF-8");
								
								JSONObject json = new JSONObject(cfgStr);
								if( json.has("price"))
								{
									final String message = json.getString("price");
									InitPreferenceUtil.saveSharedData(context, "user_first_cash", message);
									NaviApplication.getHandler().post(new Runnable() {
										@Override
										public void run() {
											boolean isLogin =UserCenter.isLogin();
											String firstLogin = InitPreferenceUtil.readSharedData(UserIndexViewEvent.this.context, "user_first_cash");		
											if(!isLogin)
											{
												if(firstLogin!=null&& !TextUtils.isEmpty(firstLogin))
												{
													v_login_info_left2_text.setText(firstLogin);
												}
												else
												{
													v_login_info_left2_text.setText(R.string.system_setting_user_logout_details);
												}
											}
										}
									});
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}	
					}				
			 });				
				http.execute();     
		    			
	}
	
	// 请求用户余额
	public void getUserBalance(){
			
			HttpHandler http = new MapHttpHandler(context);
			// The token is URL-encoded before posting; if encoding throws, the exception is
			// printed and the initial value is sent instead.
			String sToken = UserCenter.getUserInfo().getToken();
			String sEncToken = "";
			try {
				sEncToken = URLEncoder.encode(sToken, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			http.setRequest(URLConfigs.TAKE_AWARDPRICE_URL, HttpHandler.HttpRequestType.POST);								
			http.addPostParamete("channel", Config.GAIN_TRINITY);
			http.addPostParamete("userid", UserCenter.getUserInfo().getId());	
			http.addPostParamete("token", sEncToken);	
			http.setCache(HttpHandler.CacheType.NOCACHE);
			http.setGzip(false);
			
			/*服务器返回数据监听*/
			http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
					@Override
					public void onResponse(int linkId, String str, byte[] bl) {
						// A 200 reply with "price" stores it as an int in iPrice and posts
						// showCashView. A non-200 code posts the connection-failed toast. A 200
						// reply with no "price" or bad JSON changes nothing.
						if(linkId == 200){
							try {
								String cfgStr = new String(bl,"UTF-8");
								
								JSONObject json = new JSONObject(cfgStr);
								if( json.has("price"))
								{
									iPrice = json.getInt("price");
									NaviApplication.getHandler().post(new Runnable() {
										@Override
										public void run() {
											showCashView();
										}
									});
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						else
						{
							NaviApplication.getHandler().post(new Runnable() {
								@Override
								public void run() {
									showConnectFailed();
								}
							});
						}	
					}				
			 });				
				http.execute();	
				
	}
		
		
	public void setMessagePointVisibility(int visi) {
		user_title_message_new.setVisibility(visi);
	}
	
	public void showCashView()
	{
		// Logged in with a balance above 0 gives amount mode: "12 元" has length 4, so the span
		// covers indices 0 to 2 and sizes the digits "12" at 23dp. A zero balance or being logged
		// out resets to the plain white "提现" label.
		if(UserCenter.isLogin())
		{
			if( iPrice >0 )
			{
				String sPrice = iPrice+" 元";
				int ilength = sPrice.length();				
						
				SpannableString span = new SpannableString(sPrice);
				span.setSpan(new AbsoluteSizeSpan(Utility.dipTopx(context, 23)), 0, ilength-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				user_title_money.setVisibility(View.VISIBLE);
				user_title_money.setText(span);
				
				Drawable drawable = context.getResources().getDrawable(R.drawable.user_center_exchange_icon_small);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				user_title_cash.setCompoundDrawables(null, null, drawable, null);
				
				user_title_cash.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.user_center_take_cash_bg));
				user_title_cash.setPadding(Utility.dipTopx(context, 10), Utility.dipTopx(context, 5), Utility.dipTopx(context, 10), Utility.dipTopx(context, 5));
				user_title_cash.setText("去提现 ");
				user_title_cash.setTextSize(14);
				user_title_cash.setTextColor(Color.parseColor("#FFBFBFBF"));
				
			}
			else
			{
				user_title_money.setVisibility(View.GONE);
				user_title_cash.setText("提现");
				user_title_cash.setTextSize(20);
				user_title_cash.setBackgroundDrawable(null);
				user_title_cash.setCompoundDrawables(null, null, null, null);
				user_title_cash.setTextColor(Color.parseColor("#FFFFFFFF"));
			}
		}
		else
		{
			user_title_money.setVisibility(View.GONE);
			user_title_cash.setText("提现");
			user_title_cash.setTextSize(20);
			user_title_cash.setBackgroundDrawable(null);
			user_title_cash.setCompoundDrawables(null, null, null, null);
			user_title_cash.setTextColor(Color.parseColor("#FFFFFFFF"));
		}
	}
	
	public void goToCashWebView()
	{
		
		String sToken = UserCenter.getUserInfo().getToken();				
		String sUserID = UserCenter.getUserInfo().getId();
		String sEncToken = "";
		try {
			sEncToken = URLEncoder.encode(sToken, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// The cash URL is the base plus channel, user id and the encoded token as query
		// parameters; only the token is URL-encoded.
		StringBuilder userURL=new StringBuilder(URLConfigs.TAKE_CASHVIEW_URL);
		userURL.append("?channel=").append(Config.GAIN_TRINITY);
		userURL.append("&userid=").append(sUserID);
		userURL.append("&token=").append(sEncToken);
		
		
		MapNaviAnalysis.onEvent(getContext(),
				"option_event",
				"我的--提现");
		ViewPara ap = new ViewPara();
		ap.actionType = 7;
		ActivityConfigurationContent config = new ActivityConfigurationContent();
		config.setActivityTitle("赚吧");
		config.setPageUrl(userURL.toString());
			
		config.setMapAdCheckBoxShow(false);
		ap.setObj(config);
		sendActionAndPushHistory(ap, AdAction.class);	
	}
	
	/**
	 * Runs after a result returns to this screen. It starts a balance refresh and redraws the cash
	 * view at once with the current iPrice, before that reply arrives. If a cash tap was pending
	 * and the user is now logged in, it clears the flag and opens the cash page.
	 */
	private final class CashResultListener implements ResultListener {

		@Override
		public void onResult(Result r) {
			if( UserCenter.isLogin() )
			{
				getUserBalance();
			}
			showCashView();
			if( cashButtonClick && UserCenter.isLogin() )
			{
				cashButtonClick = false;
				getUserBalance();
				goToCashWebView();
			}	
				
			
		}
		
	}
	
	/**
	 * Held as a field so the same listener instance is attached on each cash tap.
	 */
	private CashResultListener resultListener = new CashResultListener();

	@Override
	public boolean keyBack() {
		// The pending cash tap is dropped and the static login updater unregistered before
		// leaving, so no later login event reaches this screen through it.
		cashButtonClick = false;
		if (userViewUpdater != null) {
			UserEventCenter.removeListener(userViewUpdater);
			userViewUpdater = null;
		}
		goBack();
		return true;
	}

}
