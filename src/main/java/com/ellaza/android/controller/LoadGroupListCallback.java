/*
 * Handles the answer to loading the group list under two caller flags: needAuthenticate gates the
 * re-authentication dialog, and notifyUI gates both the listener refresh and the error tip.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TipUtil;

/**
 * The user's groups were loaded: the pages showing them refresh when notifyUI; a lapsed sign-in
 * asks to sign in again when needAuthenticate.
 */
class LoadGroupListCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;
	final boolean notifyUI;
	final boolean needAuthenticate;

	LoadGroupListCallback(GroupUserController controller, boolean notifyUI, boolean needAuthenticate) {
		this.controller = controller;
		this.notifyUI = notifyUI;
		this.needAuthenticate = needAuthenticate;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		// An authentication failure never reaches the notifyUI branch, so it shows no error tip
		// even when notifyUI is set; with both flags false, every outcome is silent.
		if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			if (needAuthenticate) {
				controller.showReAuthenticateDialog(null, null);
			}
		} else if (notifyUI) {
			if (type == GroupUserController.GroupChangeType.SUCCESS) {
				controller.sendUserDataListener();
			} else {
				TipUtil.showErrorTip();
			}
		}
	}
}
