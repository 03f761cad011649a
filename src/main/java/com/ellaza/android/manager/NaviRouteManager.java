/*
 * Holds the route the map shows during navigation, shared through one instance.
 */
package com.ellaza.android.manager;

import com.ellaza.navi.RouteBase;

/**
 * The route shown on the map while navigating.
 */
public class NaviRouteManager {
	private static final NaviRouteManager instance = new NaviRouteManager();
	private RouteBase route;

	public static NaviRouteManager getInstance() {
		return instance;
	}

	/** The map shows route instead of the one it had. */
	public void updateRoute(RouteBase route) {
		// Replaces the held route outright; null is stored as given.
		this.route = route;
	}
}
