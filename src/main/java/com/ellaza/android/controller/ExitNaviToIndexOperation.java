/*
 * Runs after navigation has ended on leaving group navigation: it leaves the current group if
 * there is one, clears the planned start and end, then goes back through the page stack and opens
 * the home page.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.ExitNaviConfig;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.page.IndexPage;

/**
 * After navigation ends on leaving group navigation: the group is left and the home page shows.
 */
class ExitNaviToIndexOperation implements ExitNaviConfig.Operation {
	final GroupUserController controller;

	ExitNaviToIndexOperation(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.getCurrentGroup() != null) {
			controller.leaveGroup();
		}
		NaviActionController.InstanceHolder.INSTANCE.resetRoute();
		BackStackManager.getInstance().beginTransaction().backAndSkipTag(18, 2).go(new IndexPage(), -100).commit();
	}
}
