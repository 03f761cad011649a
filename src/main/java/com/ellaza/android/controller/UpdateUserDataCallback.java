/*
 * Reacts to a member refresh result according to its type; any type not tested here is ignored.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * The members were refreshed: the pages refresh and arrival is checked. A dissolved group is
 * broken up; a group that no longer has the user ends for the user.
 */
class UpdateUserDataCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;

	UpdateUserDataCallback(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.USER_INFO_UPDATE) {
			controller.sendUserDataListener();
			controller.handleIsArriveDes();
		} else if (type == GroupUserController.GroupChangeType.BREAK_UP && controller.getCurrentGroup() != null) {
			controller.groupBreakUp(controller.getCurrentGroup().getGroupId(), false);
		} else if (type == GroupUserController.GroupChangeType.NO_RESULT) {
			// The fixed message goes to removedOrGroupDissolve(), which ends the group for this
			// user.
			controller.removedOrGroupDissolve("您已被移出群组");
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		}
	}
}
