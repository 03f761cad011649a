/*
 * Handles the server's answer to dissolving the group: success breaks up the current group
 * locally, a lapsed sign-in prompts re-authentication, and other outcomes show the error tip.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TipUtil;

/**
 * The owner dissolved the group: it is broken up here too.
 */
class DissolveGroupCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;

	DissolveGroupCallback(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		// If no current group remains when the answer arrives, a success falls through to the
		// error tip, since there is no group id to break up.
		if (type == GroupUserController.GroupChangeType.SUCCESS && controller.getCurrentGroup() != null) {
			controller.groupBreakUp(controller.getCurrentGroup().getGroupId(), true);
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		} else {
			TipUtil.showErrorTip();
		}
	}
}
