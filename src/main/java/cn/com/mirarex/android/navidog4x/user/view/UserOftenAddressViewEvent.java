/*
 * Drives the frequently-used-data screen: it wires the top bar, a one-button bottom bar that
 * starts cloud sync, three rows that open option pages, and an image switch that shows or hides
 * the user's own POIs on the map. The switch state lives in the shared preference
 * "checkbox_mypoi", and the switch picture is redrawn only through btnHandler messages 11 (off)
 * and 12 (on). Sync results reach the screen through a SynchroObserver registered on the
 * SynchroCenter singleton, and each callback posts setSynchroTime to redraw the last-sync text and
 * the bottom bar. All view fields are set in initView, run from registerListener(View), so that
 * must happen before any click or callback.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;
import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;
import cn.com.mirarex.android.navidog4x.user.synchro.SynchroCenter;
import cn.com.mirarex.android.navidog4x.user.synchro.favorite.SynchroCenterObserver;
import cn.com.mirarex.android.navidog4x.user.synchro.favorite.SynchroTaskAbs;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.widget.BottomBar;
import cn.com.mirarex.android.navidog4x.widget.BottomBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 常用地址编辑
 */
public class UserOftenAddressViewEvent extends ViewEventAbs {

	private View option_data_mydata_lay;
	private View option_data_history_lay, option_data_myfavorite_lay;
	private TextView option_data_time;
	private SimpleTopBar title_bar;
	private ImageView ui8_oftenaddress_switch;
	private BottomBar ui8_userdata_main_bottombar;
	/**
	 * Static, so a later instance can unregister the observer left by an earlier one; initView
	 * swaps it so this field holds at most one registered observer at a time.
	 */
	private static SynchroObserver synchroObserver = null;
	/**
	 * Kept so isshow can ask the proxy for its current view event.
	 */
	private IActivityProxy mproxy;

	
	public UserOftenAddressViewEvent(ModType tag, ViewPara viewPara,
			IActivityProxy proxy) {
		super(tag, viewPara, proxy);
		mproxy = proxy;
	}

	@Override
	public void registerListener(Dialog dialog) {

	}

	@Override
	public void registerListener(View v) {
		parentView = v;
		initView();
	}

	@Override
	public void appendRegisterListener(int type, View v) {

	}

	@Override
	public Object storeUIData() {

		return null;
	}

	@Override
	public void ModuleEvent(ActPara actPara) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
        case R.id.ui8_oftenaddress_switch:
			((NaviApplication) context.getApplicationContext()).setShowMyPoi(!getCheckBoxState() ? true : false);
			
			// Stored true means POIs are shown: turning off saves false, clears my POIs from the
			// map and paints the off drawable, and the else branch does the reverse.
			if (getCheckBoxState()) {
				
				saveCheckBoxState(false);
				NaviManager.getNaviManager().clearMyPois();
				btnHandler.sendEmptyMessage(11);
				
			} else {
				
				saveCheckBoxState(true);
				NaviManager.getNaviManager().showMyPoiList();
				btnHandler.sendEmptyMessage(12);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doRefreshView(ViewPara viewPara) {

	}

	@Override
	public boolean keyBack() {	
		goBack();
		return true;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title_bar = (SimpleTopBar) getParentView().findViewById(R.id.title_bar);
		title_bar.setCenterTitleText("常用数据");
		title_bar.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				case SUPER_L_LEFT:
					keyBack();
					break;
				}
			}
		});

		ui8_userdata_main_bottombar = (BottomBar) getParentView().findViewById(
				R.id.ui8_userdata_main_bottombar);
		ui8_userdata_main_bottombar.oneButtonMode(
				R.drawable.ui8_ic_refresh, R.string.ui8_userdata_main_bottomtext);
		ui8_userdata_main_bottombar
				.setOnClickListener(new BottomBarClickListener() {
					@Override
					public void onClick(BottomBar.BUTTONID aBtnId) {
						switch (aBtnId) {
						case MENU1_ONLY:
							// Sync needs a network; without one a long toast is shown and nothing
							// else happens.
							if (!NetInfoUtil.getInstance().isNetLinked()) {
								Toast.makeText(context,
										R.string.net_alert_open, Toast.LENGTH_LONG)
										.show();
								return;
							}

							// A logged-in user starts the SynchroCenter and progress comes back
							// through synchroObserver; otherwise the login page (action 4096) is
							// opened with history pushed.
							if(UserCenter.isLogin()){
								SynchroCenter sc = SynchroCenter.getInstance();
								sc.start();
							} else {
								// 未登录时先进入登录页
								ViewPara vp = new ViewPara();
								vp.setActionType(4096);
								sendActionAndPushHistory(vp, UserAction.class);
							}
							
							break;
						}
					}
				});

		option_data_mydata_lay = parentView
				.findViewById(R.id.option_data_mydata_lay);
		option_data_history_lay = parentView
				.findViewById(R.id.option_data_history_lay);
		option_data_myfavorite_lay = parentView
				.findViewById(R.id.option_data_myfavorite_lay);

		option_data_mydata_lay.setOnClickListener(clickListener);
		option_data_history_lay.setOnClickListener(clickListener);
		option_data_myfavorite_lay.setOnClickListener(clickListener);
		
		ui8_oftenaddress_switch = (ImageView) parentView.findViewById(R.id.ui8_oftenaddress_switch);
		ui8_oftenaddress_switch.setOnClickListener(this);
		
		// Paints the switch from the stored state; with no saved value the default true shows it
		// on.
		if (getCheckBoxState()) {
			btnHandler.sendEmptyMessage(12);
		} else {
			btnHandler.sendEmptyMessage(11);
		}
		
		option_data_time = (TextView) parentView
				.findViewById(R.id.option_data_time);
		// option_data_time must be found before this call, because setSynchroTime writes to it.
		setSynchroTime();

		SynchroCenter sc = SynchroCenter.getInstance();
		if (synchroObserver != null) {
			sc.unregisterObservable(synchroObserver);
		}
		// A fresh observer per initView, so its handler belongs to the thread running initView.
		synchroObserver = new SynchroObserver();
		sc.registerObservable(synchroObserver);
		
	}

	/**
	 * Shared by the three data rows; each case sends an OptionAction whose action type picks the
	 * page: 1 my info, 3 favorites, 2 history.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.option_data_mydata_lay:
				// 我的信息
				MapNaviAnalysis.onPause(context,
						"cn.com.mirarex.android.navidog4x.OptionActivity");

				ViewPara optionPara = new ViewPara();
				optionPara.setActionType(1);
				sendActionAndPushHistory(optionPara, OptionAction.class);
				break;
			case R.id.option_data_myfavorite_lay:
				// 查看我的收藏
				goToFavoriteDataView();
				break;
			case R.id.option_data_history_lay:
				// 查看历史目的地
				goToHistoryDataView();
				break;
			}
			getParentView().refreshDrawableState();
		}
	};

	/**
	 * 开始发Action； 查看收藏
	 */
	public void goToFavoriteDataView() {
		// Logs an analytics event and ends the analytics page session, then opens favorites with
		// action type 3.
		MapNaviAnalysis.onEvent(context, "option_event", "查看我的收藏");

		MapNaviAnalysis.onPause(context,
				"cn.com.mirarex.android.navidog4x.OptionActivity");
		ViewPara optionPara = new ViewPara();
		optionPara.setActionType(3);
		sendActionAndPushHistory(optionPara, OptionAction.class);

	}

	/**
	 * 开始发Action； 查看历史
	 */
	public void goToHistoryDataView() {
		MapNaviAnalysis.onPause(context,
				"cn.com.mirarex.android.navidog4x.OptionActivity");

		// Same steps as the favorites path, in the other order, with action type 2.
		MapNaviAnalysis.onEvent(context, "option_event", "查看历史目的地");
		ViewPara optionPara = new ViewPara();
		optionPara.setActionType(2);
		sendActionAndPushHistory(optionPara, OptionAction.class);
	}

	/**
	 * The handler uses the no-argument Handler constructor, so it is bound to the looper of the
	 * thread that builds the observer, and all UI updates from callbacks are posted through it.
	 */
	private final class SynchroObserver extends SynchroCenterObserver {

		private Handler handler = new Handler();

		@Override
		public void progress(double value) {
			handler.post(new Runnable() {
				public void run() {
					setSynchroTime();
				}
			});
		}

		@Override
		public void complete(List<SynchroTaskAbs> synchroTaskList) {
			// Folds the task list into one outcome code; only code 1 gets special handling, and
			// every code then refreshes the time.
			int finalOutcomeCode = finalOutcomeCode(synchroTaskList);

			switch (finalOutcomeCode) {
			case 1:
				// 收藏数量超出同步上限
				if (isshow()) {
					showfavoritemaxdailg(context, handler);
				} else {
					UserInfoStorage.markSynchroOverflow();
				}
				break;
			}

			handler.post(new Runnable() {
				public void run() {
					setSynchroTime();
				}
			});
		}

	}

	/**
	 * The dialog is built inside the posted Runnable, so it runs on the handler's thread; the
	 * message embeds the favorite limit read from storage, so a limit of 500 reads "只支持收藏500条数据".
	 */
	public static void showfavoritemaxdailg(final Context mcontext, Handler handler) {
		handler.post(new Runnable() {

			public void run() {
				View modeView = LayoutInflater.from(mcontext).inflate(
						R.layout.dialog_onetextview, null);
				cn.com.mirarex.android.navidog4x.widget.Dialog dialog = new cn.com.mirarex.android.navidog4x.widget.Dialog(
						mcontext, modeView);
				dialog.setTitle(R.string.ui8_useroftenaddress_dialog_title);
				TextView msgView = (TextView) modeView
						.findViewById(R.id.tv_txt1);
				int favoriteSynchroCountLimit = UserInfoStorage
						.loadSynchroCountLimit("userSharedPreferencesSynchroFavoriteCountLimit");
				msgView.setText("　　我们现在只支持收藏"
						+ favoriteSynchroCountLimit + "条数据，请删除部分数据后再同步。");
				dialog.setSingleText(R.string.confirm);

				dialog.show();

			}
		});
	}

	/**
	 * True when the proxy's current view event returns a non-null result from getViewEventByName
	 * for this class's name.
	 */
	private boolean isshow() {
		return mproxy.getCurrViewEvent()
				.getViewEventByName(
						UserOftenAddressViewEvent.class.getName()) != null;
	}

	/**
	 * 是否选中
	 */
	private boolean getCheckBoxState() {
		// Default true: before anything is saved, my POIs count as shown.
		boolean saveState = InitPreferenceUtil.readSharedBoolean(context, "checkbox_mypoi", true);
		return saveState;
	}

	/**
	 * 保存选中状态
	 */
	private void saveCheckBoxState(boolean isCheck) {
		InitPreferenceUtil.saveSharedBoolean(context, "checkbox_mypoi", isCheck);
	}
	
	/**
	 * 显示同步相关信息
	 */
	private void setSynchroTime() {
		// While a sync runs the bottom bar is made unclickable and shows the in-progress label,
		// and the time text is left as it was; once idle the bar is re-enabled with the finished
		// label.
		if (SynchroCenter.getInstance().isRunning()) {
			ui8_userdata_main_bottombar.setClickable(false);
			ui8_userdata_main_bottombar.oneButtonMode(
					R.drawable.ui8_ic_refresh, R.string.ui8_useroftenaddress_bottom_ing);
		} else {
			long loadUserSynchroTime = UserInfoStorage.loadUserSynchroTime(); // 上次同步时间
			// 0 means no sync time was stored; other values are read as epoch milliseconds and
			// formatted in the device's default time zone.
			if (loadUserSynchroTime == 0) {
				option_data_time.setText("未同步");
			} else {
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String formatDateTime = format.format(new Date(
						loadUserSynchroTime));
				option_data_time.setText("上次同步时间：" + formatDateTime);
			}
			ui8_userdata_main_bottombar.setClickable(true);
			ui8_userdata_main_bottombar.oneButtonMode(
					R.drawable.ui8_ic_refresh, R.string.ui8_useroftenaddress_bottom_end);
		}
	}
	/**
	 * 更新UI
	 */
	Handler btnHandler = new Handler() {
		// btnHandler is created in a field initializer, so it belongs to the thread that
		// constructs this view event; message 11 paints the switch off, 12 paints it on, and any
		// other code only reaches super.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				ui8_oftenaddress_switch
				.setBackgroundResource(R.drawable.ui8_setting_switch_off);
				break;
				
			case 12:
				ui8_oftenaddress_switch
					.setBackgroundResource(R.drawable.ui8_setting_switch_on);
				break;
			}
			super.handleMessage(msg);
		};
	};

}
