/*
 * Collects the title, message, button texts and listeners through setters, then builds and shows
 * an AlertDialog from them in show. Setters affect only later show calls.
 */
package com.ellaza.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A prompt with a title, a message and confirm / cancel buttons.
 */
public class CustomDialog {
	private final Activity activity;
	/**
	 * title and message are string resource ids, passed to AlertDialog.Builder.
	 */
	private int title;
	private int message;
	private String cancelText;
	private String confirmText;
	private DialogInterface.OnClickListener confirmListener;
	private DialogInterface.OnClickListener cancelListener;
	private AlertDialog dialog;

	public CustomDialog(Activity activity) {
		this.activity = activity;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public void setMessage(int message) {
		this.message = message;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}

	public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public boolean isShowing() {
		// False before the first show, and false again once the shown dialog is dismissed.
		return dialog != null && dialog.isShowing();
	}

	public void show() {
		// Each call builds a new dialog and replaces the reference, so isShowing reports only on
		// the newest one.
		dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(confirmText, confirmListener).setNegativeButton(cancelText, cancelListener).show();
	}
}
