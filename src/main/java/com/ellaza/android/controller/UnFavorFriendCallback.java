/*
 * Handles the result of unfollowing friends: success tells the controller's data listeners, a
 * lapsed sign-in asks the user to sign in again, and any other result shows the error tip.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TipUtil;

/**
 * Friends are no longer followed: the pages showing them refresh.
 */
class UnFavorFriendCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;

	UnFavorFriendCallback(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.SUCCESS) {
			controller.sendUserDataListener();
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		} else {
			TipUtil.showErrorTip();
		}
	}
}
