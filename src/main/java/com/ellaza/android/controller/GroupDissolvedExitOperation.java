/*
 * Cleans up after an involuntary group exit: with a current group, its id goes to removeGroup and
 * then to deleteGroupData; after that the group pages are popped and the message is shown.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.ExitNaviConfig;
import com.ellaza.android.manager.groupnavi.GroupMessageManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;

/**
 * After navigation ended because the user was removed or the group dissolved: the group's local
 * records go, the group pages close and the reason shows.
 */
class GroupDissolvedExitOperation implements ExitNaviConfig.Operation {
	final GroupUserController controller;
	final String msg;

	GroupDissolvedExitOperation(GroupUserController controller, String msg) {
		this.controller = controller;
		this.msg = msg;
	}

	@Override
	public void run() {
		if (controller.getCurrentGroup() != null) {
			// The id is captured before removeGroup, so deleteGroupData still gets it even if
			// removal changes what getCurrentGroup returns.
			String groupId = controller.getCurrentGroup().getGroupId();
			controller.removeGroup(groupId);
			controller.deleteGroupData(groupId);
		}
		// The pages are popped whether or not a current group was found.
		BackStackManager.getInstance().beginTransaction().backAndSkipTag(18, 2).commit();
		GroupMessageManager.getInstance().showMessage(msg);
	}
}
