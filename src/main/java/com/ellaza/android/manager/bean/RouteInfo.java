/*
 * Reports a planned route's length and estimated time, read from the engine route it wraps.
 */
package com.ellaza.android.manager.bean;

import com.ellaza.navi.RouteBase;

/**
 * A planned route: the engine's route, its length (m) and time (s).
 */
public class RouteInfo {
	private RouteBase routeBase;

	public RouteBase getRouteBase() {
		return routeBase;
	}

	public int getDistance() {
		// routeBase must be set, because both getters call methods on it directly.
		return routeBase.getLength();
	}

	public int getDuration() {
		return routeBase.getEstimatedTime();
	}
}
