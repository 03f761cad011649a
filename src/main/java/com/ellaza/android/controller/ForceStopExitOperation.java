/*
 * Runs after navigation was stopped from the group side: it pops the group pages off the back
 * stack in one committed transaction, then shows the given reason.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.ExitNaviConfig;
import com.ellaza.android.manager.groupnavi.GroupMessageManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;

/**
 * After navigation was stopped by the group: the group pages close and the reason shows.
 */
class ForceStopExitOperation implements ExitNaviConfig.Operation {
	final GroupUserController controller;
	final String msg;

	ForceStopExitOperation(GroupUserController controller, String msg) {
		this.controller = controller;
		this.msg = msg;
	}

	@Override
	public void run() {
		// Unlike the home-page exit, no page is pushed and the group is not left here.
		BackStackManager.getInstance().beginTransaction().backAndSkipTag(18, 2).commit();
		GroupMessageManager.getInstance().showMessage(msg);
	}
}
