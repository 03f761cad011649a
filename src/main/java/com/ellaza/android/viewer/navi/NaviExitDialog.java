/*
 * Viewer that holds one exit NaviDialog and forwards show, dismiss and the outside-tap flag to it.
 */
package com.ellaza.android.viewer.navi;

import com.ellaza.android.controller.NaviActionController;
import com.ellaza.android.util.dialog.NaviDialog;
import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The navigation menu opened by "more": leave navigation.
 */
public class NaviExitDialog extends NaviBaseViewer {
	private final NaviDialog dialog = new NaviDialog("退出导航？") {
		@Override
		protected void onConfirm() {
			// The confirmation flag is set before exitNavi, so it is already in place while the
			// exit runs.
			NaviActionController.InstanceHolder.INSTANCE.setExitConfirmed(true);
			NaviActionController.InstanceHolder.INSTANCE.exitNavi(false);
		}
	};

	/** disappear: a tap outside closes the menu. */
	public void setDisappear(boolean disappear) {
		// Read only when the dialog is shown, so call this before show.
		dialog.setCanceledOnTouchOutside(disappear);
	}

	public void show() {
		dialog.show();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/** Closed from outside the app, the same way. */
	public void silentDismiss() {
		// Does exactly what dismiss does.
		dismiss();
	}
}
