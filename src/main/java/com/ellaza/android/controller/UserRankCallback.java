/*
 * Runs after each rank read of the polling loop and only tells the controller's data listeners to
 * refresh.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * The user's rank in the group was read: the pages showing it refresh.
 */
class UserRankCallback implements Listener.SuccinctListener {
	final GroupUserController controller;

	UserRankCallback(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent() {
		controller.sendUserDataListener();
	}
}
