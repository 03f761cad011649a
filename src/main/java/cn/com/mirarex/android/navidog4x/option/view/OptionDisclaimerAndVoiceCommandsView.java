/*
 * Inflates the disclaimer and voice-command content layout into itself and keeps its text field
 * and its voice-command LinearLayout. The event class can then either set the body text from a
 * string resource or reveal the voice-command layout.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mirarex.android.base.view.MyLinearLayout;
import cn.com.mirarex.android.navidog4x.R;

/**
 * 免责声明及语音指令界面
 */
public class OptionDisclaimerAndVoiceCommandsView extends MyLinearLayout {

	private TextView txt_content;
	private LinearLayout lv;
	/**
	 * 界面显示类型
	 */
	public enum CONTENT_TYPE {
		disclaimer, voice_commands
	};

	public OptionDisclaimerAndVoiceCommandsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.option_disclaimer_voice_commands_contents, this, true);
		txt_content = (TextView) findViewById(R.id.txt_option_disclaimer_voice_commands);
	lv=	(LinearLayout)findViewById(R.id.voice_commands_option);
	}

	/**
	 * Takes a string resource id, not the text itself.
	 */
	public void setTextContent(int resid) {
		txt_content.setText(resid);
	}
	/**
	 * 显示语音指令布局
	 */
	public void setHide(){
		// Sets the voice-command layout to VISIBLE; no method here sets it back to hidden.
		lv.setVisibility(VISIBLE);
	}

}
