/*
 * A NaviDialog whose confirm button ends navigation and records that it did.
 */
package com.ellaza.android.util.dialog;

import com.ellaza.android.controller.NaviActionController;

/**
 * Asks before leaving navigation; confirming ends it.
 */
public class ExitConfirmDialog extends NaviDialog {
	private boolean exiting;

	public ExitConfirmDialog(boolean navigating) {
		super("确定退出导航？");
	}

	@Override
	protected void onConfirm() {
		// Set before exitNavi runs, so isExiting is already true while the exit proceeds.
		exiting = true;
		NaviActionController.InstanceHolder.INSTANCE.exitNavi(false);
	}

	/** Whether the exit has been confirmed. */
	public boolean isExiting() {
		return exiting;
	}
}
