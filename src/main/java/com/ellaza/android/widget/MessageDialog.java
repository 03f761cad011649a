/*
 * Builds an AlertDialog with a custom title TextView and a positive button, then ticks once a
 * second on the main thread. Each tick rewrites the button text until the count runs out, and then
 * clicks the button.
 */
package com.ellaza.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

/**
 * A message with one confirm button that counts down: its text shows the seconds left (the %d in
 * the confirm text), and at 0 the dialog confirms by itself.
 */
public class MessageDialog {
	private final Context context;
	private int secondsLeft;
	private final TextView title;
	private CharSequence message;
	private DialogInterface.OnClickListener confirmListener;
	/**
	 * Formatted with String.format and the seconds left, so it needs one integer conversion such
	 * as %d.
	 */
	private String confirmText = "%d";
	private AlertDialog dialog;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MessageDialog(Context context, int countdownSeconds) {
		this.context = context;
		this.secondsLeft = countdownSeconds;
		this.title = new TextView(context);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	/** color is a colour value if isValue, else a colour resource id. */
	public void setTitleColor(int color, boolean isValue) {
		title.setTextColor(isValue ? color : context.getResources().getColor(color));
	}

	/** size in pixels. */
	public void setTitleTextSize(int size, boolean isSp) {
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}

	public void show() {
		dialog = new AlertDialog.Builder(context).setCustomTitle(title).setMessage(message)
				.setPositiveButton(String.format(confirmText, secondsLeft), confirmListener).show();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A dismissed dialog ends the ticking without a click.
				if (!dialog.isShowing()) {
					return;
				}
				Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				// A start of 0 or less clicks on the first tick, one second after show.
				if (--secondsLeft <= 0) {
					// performClick runs the confirm listener and, as with any AlertDialog button,
					// dismisses the dialog.
					confirm.performClick();
					return;
				}
				confirm.setText(String.format(confirmText, secondsLeft));
				handler.postDelayed(this, 1000);
			}
		}, 1000);
	}
}
