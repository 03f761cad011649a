/*
 * Handles the server's answer to creating a group: on success the creator enters it, a lapsed
 * sign-in prompts re-authentication, and any other outcome shows the generic error tip.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.TipUtil;

/**
 * A group was created: the creator enters it at once.
 */
class CreateGroupCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;
	final Poi destination;

	CreateGroupCallback(GroupUserController controller, Poi destination) {
		this.controller = controller;
		this.destination = destination;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.SUCCESS) {
			// The new group is taken from index 0 of the group list, and an empty list would throw
			// here; true is passed where the join path passes false.
			controller.enterGroup(controller.getGroupList().get(0), true);
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		} else {
			TipUtil.showErrorTip();
		}
	}
}
