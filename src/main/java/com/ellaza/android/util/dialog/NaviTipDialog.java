/*
 * A NaviDialog with a fixed GPS message and no confirm action.
 */
package com.ellaza.android.util.dialog;

/**
 * Tells that GPS is off.
 */
public class NaviTipDialog extends NaviDialog {
	public NaviTipDialog() {
		super("GPS未开启，请打开GPS后导航");
	}
}
