package com.ellaza.android.naviengine;

/**
 * The route the navigation engine currently holds.
 */
public class MRouteInfo {

	private final MRoutePoisInfo routePoisInfo;
	private final int length;
	private final int time;

	/** A route through routePoisInfo's points, length metres long, taking time seconds. */
	public MRouteInfo(MRoutePoisInfo routePoisInfo, int length, int time) {
		this.routePoisInfo = routePoisInfo;
		this.length = length;
		this.time = time;
	}

	public int getLength() {
		return length;
	}

	public int getTime() {
		return time;
	}

	public MRoutePoisInfo getRoutePoisInfo() {
		return routePoisInfo;
	}
}
