/*
 * Runs once navigation has exited after a failed route: a single back-stack transaction steps back
 * with backAndSkipTag, goes to the stored end page and commits.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.ExitNaviConfig;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.page.groupnavi.GroupEndPage;

/**
 * After navigation ended because no route to the group's destination was found: the end page
 * shows.
 */
class RouteFailedExitOperation implements ExitNaviConfig.Operation {
	final GroupUserController controller;
	final GroupEndPage page;

	RouteFailedExitOperation(GroupUserController controller, GroupEndPage page) {
		this.controller = controller;
		this.page = page;
	}

	@Override
	public void run() {
		BackStackManager.getInstance().beginTransaction().backAndSkipTag(18, 2).go(page, -100).commit();
	}
}
