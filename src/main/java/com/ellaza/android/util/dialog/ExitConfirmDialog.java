package com.ellaza.android.util.dialog;

import com.ellaza.android.controller.NaviActionController;

/**
 * Asks before leaving navigation; confirming ends it.
 */
public class ExitConfirmDialog extends NaviDialog {
	private boolean exiting;

	/** navigating: asked from the navigation screen. */
	public ExitConfirmDialog(boolean navigating) {
		super(navigating ? "确定退出导航？" : "确定退出？");
	}

	@Override
	protected void onConfirm() {
		exiting = true;
		NaviActionController.InstanceHolder.INSTANCE.exitNavi(false);
	}

	/** Whether the exit has been confirmed. */
	public boolean isExiting() {
		return exiting;
	}
}
