/*
 * Reports the result of inviting followed friends to the group: a toast on success, the
 * re-authentication dialog for a lapsed sign-in, or the generic error tip otherwise.
 */
package com.ellaza.android.controller;

import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TipUtil;

/**
 * The followed friends were invited to the group.
 */
class InviteFriendCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;

	InviteFriendCallback(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.SUCCESS) {
			ToastUtil.show("邀请已发送");
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		} else {
			TipUtil.showErrorTip();
		}
	}
}
