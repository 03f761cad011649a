/*
 * Route outcome for a resumed group: a planned route starts the periodic rank polling, and a
 * failed one hands over to the controller's routeFailed().
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.NaviConfig;

/**
 * The route of a resumed group navigation: once planned, the user's rank is followed; no
 * route ends the group navigation.
 */
class ResumeRouteOperation implements NaviConfig.Operation {
	final GroupUserController controller;

	ResumeRouteOperation(GroupUserController controller) {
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
