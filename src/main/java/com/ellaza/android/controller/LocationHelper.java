/*
 * Delegates to LocationController for the position; isLocated builds a fresh Poi and asks whether
 * it is available.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

/**
 * Whether there is a position fix, and where.
 */
public class LocationHelper {
	private static final LocationHelper instance = new LocationHelper();

	public static LocationHelper getInstance() {
		return instance;
	}

	public boolean isLocated() {
		return getLocatedPoi().isAvailable();
	}

	public Poi getLocatedPoi() {
		return LocationController.getInstance().getCurrentPoi();
	}
}
