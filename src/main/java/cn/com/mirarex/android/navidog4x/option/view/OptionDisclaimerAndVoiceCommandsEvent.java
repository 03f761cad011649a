/*
 * Controls a screen that shows either the disclaimer text or the voice-command list, chosen by the
 * type passed to setViewData. registerListener finds the top bar and the content view and wires
 * the bar's left button to back(). setViewData then sets the title and either loads the terms text
 * into the view or reveals its voice-command layout, so registerListener has to run first. Back
 * navigation goes through the base class goBack().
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

public class OptionDisclaimerAndVoiceCommandsEvent extends ViewEventAbs {
	SimpleTopBar optionTopView;
	/** 免责声明及语音指令界面 */
	private OptionDisclaimerAndVoiceCommandsView optionDisclaimerAndVoiceCommandsView;
	private SharedPreferences mPreferences;

	/**
	 * 后退按钮监听
	 */
	View.OnClickListener BtnBackListener = new View.OnClickListener() {
		public void onClick(View v) {
			back();
		}
	};

	public OptionDisclaimerAndVoiceCommandsEvent(ModType arg0, ViewPara arg1,
			IActivityProxy arg2) {
		super(arg0, arg1, arg2);
	}

	public boolean keyBack() {
		goBack();
		// Returns false after goBack(), so the key is reported as not consumed.
		return false;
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
		optionTopView = ((SimpleTopBar)view.findViewById(R.id.option_top_layout));
		optionTopView.setOnClickListener(new SimpleTopBarClickListener(){

			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				case SUPER_L_LEFT:

					back();
					break;

				default:
					break;
				}
				
			}
			
		});
		optionDisclaimerAndVoiceCommandsView = (OptionDisclaimerAndVoiceCommandsView) view
				.findViewById(R.id.option_disclaimer_voice_commands_layout);
	}

	public void registerListener(Dialog dialog) {
	}

	public void setViewData(OPTION_VIEW_TYPE type, Object obj) {
		switch (type) {
		case option_disclaimer:
			// For the disclaimer, the title comes from disclaimer_title and the body from the
			// option_terms_service resource.
			optionTopView.setCenterTitleText(context.getString(R.string.disclaimer_title).toString());
			optionDisclaimerAndVoiceCommandsView
					.setTextContent(R.string.option_terms_service);
			break;
		case option_voice_command:
			// For voice commands, the title is a fixed string and the view's voice-command layout
			// is made visible; the body text is not set by this call.
			optionTopView.setCenterTitleText("\u8bed\u97f3\u6307\u4ee4");
			optionDisclaimerAndVoiceCommandsView.setHide();
			break;
		// Any other type leaves both the title and the content untouched.
		default:
			break;
		}
	}

	/**
	 * 点击后退按钮，回到上一界面
	 */
	public void back() {
		goBack();
	}

	public Object storeUIData() {
		return null;
	}

}
