/*
 * Wraps an AlertDialog that has one confirm button; subclasses supply the message and override
 * onConfirm.
 */
package com.ellaza.android.util.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * A message dialog of the navigation screen, over the main activity.
 */
public class NaviDialog {
	private final String message;
	private AlertDialog dialog;
	private boolean canceledOnTouchOutside = true;

	protected NaviDialog(String message) {
		this.message = message;
	}

	public void show() {
		// A new AlertDialog is built over the main activity on each show, so repeated shows never
		// reuse the old one.
		dialog = new AlertDialog.Builder(GlobalUtil.getMainActivity()).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				onConfirm();
			}
		}).create();
		// The touch-outside flag is read only here, so setCanceledOnTouchOutside must come before
		// show to take effect.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		canceledOnTouchOutside = cancel;
	}

	public boolean isShowing() {
		// False before the first show.
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (isShowing()) {
			dialog.dismiss();
		}
	}

	/** The confirm button was pressed. */
	protected void onConfirm() {
	}
}
