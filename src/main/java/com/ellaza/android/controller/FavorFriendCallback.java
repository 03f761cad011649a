/*
 * Reports the result of following a group member: a success toast, the re-authentication dialog
 * for a lapsed sign-in, or the generic error tip for any other outcome.
 */
package com.ellaza.android.controller;

import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TipUtil;

/**
 * The member is now followed.
 */
class FavorFriendCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;

	FavorFriendCallback(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.SUCCESS) {
			ToastUtil.show("关注成功");
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		} else {
			TipUtil.showErrorTip();
		}
	}
}
