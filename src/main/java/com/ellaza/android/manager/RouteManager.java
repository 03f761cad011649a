/*
 * Reads the route data: the shared plan's places, the planned routes and the index of the chosen
 * one.
 */
package com.ellaza.android.manager;

import com.ellaza.android.manager.bean.RouteBean;
import com.ellaza.android.manager.bean.RoutePoisInfo;

/**
 * The route data: the places of the plan being made, the routes planned and the one chosen.
 */
public class RouteManager {
	private static final RouteManager instance = new RouteManager();
	/**
	 * Starts as an empty array and is never reassigned, so it is never null.
	 */
	private RouteBean[] routes = new RouteBean[0];
	private int currentRouteIndex;

	public static RouteManager getInstance() {
		return instance;
	}

	public RoutePoisInfo getRouteData() {
		// Returns the same object RoutePlanManager holds, so a change made through either is seen
		// by both.
		return RoutePlanManager.getInstance().getPoisInfo();
	}

	public RouteBean[] getRoutes() {
		return routes;
	}

	public int getCurrentRouteIndex() {
		return currentRouteIndex;
	}
}
