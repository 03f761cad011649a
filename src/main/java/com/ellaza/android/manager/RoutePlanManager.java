/*
 * Holds the one shared set of places for the route being planned.
 */
package com.ellaza.android.manager;

import com.ellaza.android.manager.bean.RoutePoisInfo;

/**
 * The route plan being made.
 */
public class RoutePlanManager {
	private static final RoutePlanManager instance = new RoutePlanManager();
	/**
	 * Final and created once, so every getPoisInfo caller changes the same object.
	 */
	private final RoutePoisInfo poisInfo = new RoutePoisInfo();

	public static RoutePlanManager getInstance() {
		return instance;
	}

	public RoutePoisInfo getPoisInfo() {
		return poisInfo;
	}
}
