/*
 * Polls the user's rank in a self-reposting loop on the shared handler: each run asks the
 * controller for the rank, then schedules itself again after the refresh interval.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * Reads the user's rank every refresh interval while a group is current.
 */
class RankCycleRunnable implements Runnable {
	final GroupUserController controller;

	RankCycleRunnable(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// With no current group this return skips the repost, and that ends the loop.
		if (controller.getCurrentGroup() == null) {
			return;
		}
		controller.getUserRank();
		GlobalUtil.getHandler().postDelayed(this, GroupUserController.USER_DATA_REFRESH_INTERVAL_MS);
	}
}
