/*
 * Keeps one app-wide switch for whether a route may be planned for navigation.
 */
package com.ellaza.android.manager;

/**
 * Navigation switches: whether a route may be planned for navigation.
 */
public class NaviManager {
	private static final NaviManager instance = new NaviManager();
	/**
	 * False until setRouteEnabled(true) is called.
	 */
	private boolean routeEnabled;

	public static NaviManager getInstance() {
		return instance;
	}

	public void setRouteEnabled(boolean routeEnabled) {
		this.routeEnabled = routeEnabled;
	}
}
