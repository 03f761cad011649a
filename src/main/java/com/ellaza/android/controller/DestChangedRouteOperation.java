/*
 * Route-planning hook used after the group destination changes: success needs no work here, while
 * failure hands control to the group controller's routeFailed.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.NaviConfig;

/**
 * The route to the group's changed destination: no route ends the group navigation.
 */
class DestChangedRouteOperation implements NaviConfig.Operation {
	final GroupUserController controller;

	DestChangedRouteOperation(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onRouteSuccess() {
		// the route browse page shows the new route
	}

	@Override
	public void onRouteFailed() {
		controller.routeFailed();
	}
}
