/*
 * Holder-based singleton whose route start is LocationController's current position, as a new Poi
 * on each call.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

/**
 * The user's position as a route start.
 */
public class MyPositionController {
	public static class Holder {
		public static final MyPositionController instance = new MyPositionController();
	}

	public Poi getMyPositionPoi() {
		return LocationController.getInstance().getCurrentPoi();
	}
}
