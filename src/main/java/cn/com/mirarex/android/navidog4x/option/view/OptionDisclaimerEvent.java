/*
 * Runs a two-page disclaimer screen, with currentView tracking the page shown: 0 for the
 * disclaimer, 1 for the terms of service. The view's service link moves to page 1. The hardware
 * back key, the top bar's left button and the view's close button all follow one rule: from page 1
 * they return to page 0, otherwise they save the checkbox preference and leave. changeView keeps
 * the title and the visible detail layout in step with currentView, and setViewData, which needs
 * registerListener to have run first, resets to page 0.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 免责声明界面
 */
public class OptionDisclaimerEvent extends ViewEventAbs {
	/** 顶部tab显示 */
	private SimpleTopBar optionTopView;
	/** 免责声明界面 */
	private OptionDisclaimerView optionDisclaimerView;
	private SharedPreferences mPreferences;
	/** 当前显示界面：0 免责声明，1 服务条款 */
	private int currentView = 0;

	public OptionDisclaimerEvent(ModType arg0, ViewPara arg1,
			IActivityProxy arg2) {
		super(arg0, arg1, arg2);
	}

	/**
	 * Always consumes the key. On page 0 the checkbox state is saved before goBack(), so leaving
	 * by key keeps the user's choice.
	 */
	public boolean keyBack() {
		if (currentView == 1) {
			currentView = 0;
			changeView(currentView);
		}else{
			optionDisclaimerView.setCheckBoxValue();
			goBack();
		}
		return true;
	}

	public void doRefreshView(ViewPara viewPara) {
		// 业务层刷新界面的方法
	}

	public void ModuleEvent(ActPara arg0) {
	}

	public void onClick(View view) {
	}

	public void registerListener(View view) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		parentView = view;
		optionTopView = ((SimpleTopBar) view.findViewById(R.id.option_top_layout));
		optionTopView = ((SimpleTopBar) view.findViewById(R.id.option_top_layout));
		optionTopView.setOnClickListener(new SimpleTopBarClickListener() {

			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				case SUPER_L_LEFT:
					if (currentView == 1) {
						currentView = 0;
						changeView(currentView);
					}else{
						back();
					}
					break;

				default:
					break;
				}

			}

		});
		optionDisclaimerView = ((OptionDisclaimerView) view.findViewById(R.id.option_disclaime_lay));
		optionDisclaimerView.addGoToServiceListener(goToServiceListener);
		optionDisclaimerView.addGoToDisclaimerListener(BtnBackListener);
		
	}

	public void registerListener(Dialog dialog) {
	}

	public void setViewData(OPTION_VIEW_TYPE type, Object obj) {
		// Each call reopens the screen on the disclaimer page, whatever page was last shown.
		currentView = 0;
		changeView(currentView);
	}

	/**
	 * Any value other than 0 selects the service page; e.g. changeView(1) sets the
	 * option_disclaimer title and shows the service layout.
	 */
	private void changeView(int type){
		if(type == 0){
			optionTopView.setCenterTitleText(context.getString(R.string.disclaimer_title));
			optionDisclaimerView.goToDisclaimerDetail();
		}else{
			optionTopView.setCenterTitleText(context.getString(R.string.option_disclaimer));
			optionDisclaimerView.goToServiceDetail();
		}
	}
	
	/**
	 * Attached to the view's go-to-service text; it switches to page 1.
	 */
	View.OnClickListener goToServiceListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			currentView = 1;
			changeView(currentView);
		}
	};

	/**
	 * Attached to the view's close button, not the top bar. On page 1 it returns to the
	 * disclaimer; on page 0 it saves and leaves through back().
	 */
	View.OnClickListener BtnBackListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (currentView == 1) {
				currentView = 0;
				changeView(currentView);
			}else{
				back();
			}
		}
	};

	/**
	 * 点击后退按钮，回到上一界面
	 */
	public void back() {
		// Persisting here means every exit from page 0 stores the do-not-show choice.
		optionDisclaimerView.setCheckBoxValue();
		goBack();
	}

	public Object storeUIData() {
		return null;
	}

}
