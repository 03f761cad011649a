/*
 * Hosts a message-box page. initview wires the title bar, checkbox and web view from the layout
 * and reads the page settings from the ViewPara, so it must run before loadwebview, which loads
 * the configured URL. The page can change the title bar through TopViewSettingListener. Back
 * presses go to the OnActionListener, and the checkbox switches the map activity button and stores
 * its state.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.com.mirarex.android.base.view.MyRelativeLayout;
import cn.com.mirarex.android.navidog4x.MapBaseActivity;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.widget.FeatureWebView;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.struct.ViewPara;

/**
 * 消息盒子WebView视图界面
 */
public class AdWebView extends MyRelativeLayout implements
		CompoundButton.OnCheckedChangeListener, ChinesePokerInterface {

	/**
	 * 上下文类
	 */
	public Context mContext = null;
	/**
	 * 选择框
	 */
	public CheckBox mCheckBox;
	/**
	 * 选择框显隐空容器
	 */
	public LinearLayout mLinearLayout;
	/** webview控件 */
	private FeatureWebView mWebView;

	private SimpleTopBar optionTopView;// 标题栏
	/** 活动事件监听对象 */
	private OnActionListener mListener;
	private WebViewEvent mViewEvent = null;// 活动事件

	/**
	 * Page settings taken from the ViewPara; the title, checkbox visibility, page URL and checkbox
	 * handler all read them.
	 */
	private ActivityConfigurationContent cfg = null;// 活动配置

	/**
	 * 带上下文参数的构造方法
	 * 
	 * @param context
	 */
	public AdWebView(Context context) {
		super(context);
		mContext = context;

	}

	/**
	 * 带上下文属性参数的构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 初始化视图
	 */
	public void initview(WebViewEvent viewEvent, ViewPara viewPara) {
		mViewEvent = viewEvent;
		// Only an ActivityConfigurationContent object is taken; any other object leaves cfg
		// unchanged.
		if (viewPara.getObj() instanceof ActivityConfigurationContent) {
			cfg = (ActivityConfigurationContent) viewPara.getObj();
		}

		optionTopView = (SimpleTopBar) findViewById(R.id.option_top_layout); // 标题栏
		/**
		 * 触摸标题监听
		 */
		optionTopView
				.setOnClickListener(new SimpleTopBarClickListener() {

					@Override
					public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
						switch (btnId) {
						case SUPER_RIGHT:
							// Runs the page's own onTitleRightClick script function, so the page
							// decides what the right button does.
							mWebView.loadUrl("javascript:onTitleRightClick();");
							MapNaviAnalysis.onEvent(mContext, "option_event", "消息盒子分享按钮");
							 break;
						 case SUPER_L_LEFT:
								// The listener is notified first, so it must already be set. The
								// soft keyboard is hidden only while the input method is active
								// and the decor view exists with a window token.
								getOnActionListener().onBack();
								//隐藏软键盘
								InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								if(imm.isActive()){
									if(mContext!=null){
										View vm = ((MapBaseActivity)mContext).getWindow().peekDecorView();
										if (vm != null && vm.getWindowToken() != null) { 
											imm.hideSoftInputFromWindow(optionTopView.getWindowToken(),0); 
										}
									}
								 }
								 break;
						default:
							break;
						}
					}
				});

		optionTopView.setCenterTitleText(cfg.getActivityTitle());
		// 选择框
		mCheckBox = (CheckBox) findViewById(R.id.chinesepoker_bottom_check);
		// 设置选择初始化
		mCheckBox.setChecked(true);
		// The listener is attached after the initial check, so setting true here does not call
		// setter.open or write the preference.
		mCheckBox.setOnCheckedChangeListener(this);
		// 加载页面
		mWebView = (FeatureWebView) findViewById(R.id.chinesepoker_webview);
		// 隐藏显示区域容器
		mLinearLayout = (LinearLayout) findViewById(R.id.chinesepoker_bottom_layout);
		
		// The container is hidden along with the checkbox so no empty bottom row remains.
		if (!cfg.isMapAdCheckBoxShow()) {
			mCheckBox.setVisibility(View.GONE);
			mLinearLayout.setVisibility(View.GONE);
		}

	}

	// 创建WebView页面内容
	public void loadwebview() {
		mWebView.getSettings().setSupportZoom(false);
		// WebView加载路径
		mWebView.loadUrl(cfg.getPageUrl());
		// 设置WebView事件监听
		mWebView.setOnActionSetting(new TopViewSettingListener() {

			// 设置WebView标题
			@Override
			public void setTitle(String title) {
				optionTopView.setCenterTitleText(title);
			}

			// 设置标题栏右侧按钮文本
			@Override
			public void setTitleRightText(String title) {
				// Shows the right button as plain text, with its down-arrow and dot indicators
				// hidden.
				optionTopView.setSuperRightBtnVisibility(View.VISIBLE);
				optionTopView.setRightBtnText(title);
				optionTopView.setRightBtnDownVisibility(View.GONE);
				optionTopView.setRightBtnPointVisibility(View.GONE);
			}
		});
	}

	/**
	 * 设置事件监听
	 */
	@Override
	public void setOnActionListener(OnActionListener listener) {
		this.mListener = listener;
	}

	/**
	 * 获取事件监听
	 */
	@Override
	public OnActionListener getOnActionListener() {
		return mListener;
	}

	/**
	 * 选择框启动监听
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Without a setter the change is ignored: nothing is switched and the preference is not
		// written.
		MapActivityButtonSetter setter = cfg.getSetter();
		//判断按钮设置对象是否为空
		if (setter != null) {
			if (isChecked) {
				setter.open();
			} else {
				setter.close();
			}
			//保存活动按钮的开关状态
			InitPreferenceUtil.saveSharedBoolean(mContext,
					"showActivityKey", isChecked);
		}
	}

	/**
	 * 外界能否返回到原来的页面
	 * 
	 * @return Boolean型
	 */
	public boolean canGoBack() {
		// Uses the web view's own history, so initview must have run first.
		return mWebView.canGoBack();
	}

	/**
	 * 标题栏设置接口
	 */
	public interface TopViewSettingListener {
		/**
		 * These callbacks are registered with the web view in loadwebview and let the page set the
		 * center title and the right button text.
		 */
		void setTitle(String title);

		void setTitleRightText(String name);
	}
}
