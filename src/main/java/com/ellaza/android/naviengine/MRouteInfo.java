package com.ellaza.android.naviengine;

/**
 * The route the navigation engine currently holds.
 */
public class MRouteInfo {

	private final MRoutePoisInfo routePoisInfo;

	public MRouteInfo(MRoutePoisInfo routePoisInfo) {
		this.routePoisInfo = routePoisInfo;
	}

	public MRoutePoisInfo getRoutePoisInfo() {
		return routePoisInfo;
	}
}
