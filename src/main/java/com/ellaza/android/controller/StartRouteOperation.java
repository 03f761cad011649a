/*
 * Route outcome for an entered group, the same as for a resumed one: success starts the rank
 * polling through startCycleGetRank(), and failure calls routeFailed().
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.NaviConfig;

/**
 * The route to the entered group's destination: once planned, the user's rank is followed; no
 * route ends the group navigation.
 */
class StartRouteOperation implements NaviConfig.Operation {
	final GroupUserController controller;

	StartRouteOperation(GroupUserController controller, boolean firstCreate) {
		this.controller = controller;
	}

	@Override
	public void onRouteSuccess() {
		controller.startCycleGetRank();
	}

	@Override
	public void onRouteFailed() {
		controller.routeFailed();
	}
}
