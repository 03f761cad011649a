/*
 * Wraps one planned engine route.
 */
package com.ellaza.android.manager.bean;

import com.ellaza.navi.RouteBase;

/**
 * One of the planned routes.
 */
public class RouteBean {
	private RouteBase route;

	public RouteBase getRoute() {
		return route;
	}
}
