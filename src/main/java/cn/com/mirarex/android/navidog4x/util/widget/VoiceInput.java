/*
 * Stands in for voice input with a dialog holding a text box, and the confirmed text goes to the
 * callback.
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/** Voice input: there is no speech engine here, so the words are typed into the dialog. */
public class VoiceInput {
	public interface Callback {
		void onGetMessag(String text);
	}

	private final Context context;
	private Callback callback;

	public VoiceInput(Context context) {
		this.context = context;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void show() {
		// A fresh box on every show, so each dialog starts empty.
		final EditText text = new EditText(context);
		new AlertDialog.Builder(context).setTitle("语音输入").setView(text)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The callback is read when OK is pressed, and an empty string is passed
						// on as it is; closing the dialog any other way calls nothing.
						if (callback != null) {
							callback.onGetMessag(text.getText().toString());
						}
					}
				}).show();
	}
}
