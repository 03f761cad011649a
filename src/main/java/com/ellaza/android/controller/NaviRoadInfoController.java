/*
 * Holder singleton: getCurrentRoad passes the engine session's data through, while the other two
 * getters return fields that have no setter in this class.
 */
package com.ellaza.android.controller;

import com.ellaza.android.listener.NaviInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;

/**
 * The navigation engine's live progress and route. Nothing runs the engine's guidance for this
 * part of the app, so both stay null.
 */
public class NaviRoadInfoController {
	public static class InstanceHolder {
		public static final NaviRoadInfoController INSTANCE = new NaviRoadInfoController();
	}

	private NaviInfo naviInfo;
	private RouteInfo routeInfo;

	public NaviInfo getNaviInfo() {
		return naviInfo;
	}

	public RouteInfo getRouteInfo() {
		return routeInfo;
	}

	/** The engine's data of the road the car is on, or null before tracking. */
	public NaviSessionData getCurrentRoad() {
		// Read on every call and never cached here, so callers see the session's latest data.
		return NaviSession.getInstance().getData();
	}
}
