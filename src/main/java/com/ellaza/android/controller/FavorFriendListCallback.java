/*
 * Finishes loading the followed friends: a success notifies the user-data listeners, a lapsed
 * sign-in asks the user to sign in again, and other outcomes show the error tip.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TipUtil;

/**
 * The followed friends were loaded: the pages showing them refresh.
 */
class FavorFriendListCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;

	FavorFriendListCallback(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		// Hidden before any branching, so the loading tip goes away on every outcome, failures
		// included.
		TipUtil.hideLoading();
		if (type == GroupUserController.GroupChangeType.SUCCESS) {
			controller.sendUserDataListener();
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		} else {
			TipUtil.showErrorTip();
		}
	}
}
