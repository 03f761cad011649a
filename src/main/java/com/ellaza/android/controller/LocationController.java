/*
 * Singleton that turns the location manager's current NdsPoint into a new named Poi on every call,
 * with x as longitude and y as latitude.
 */
package com.ellaza.android.controller;

import com.ellaza.android.manager.location.NdsLocationManager;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.NdsPoint;

/**
 * The current position as a place.
 */
public class LocationController {
	private static final LocationController instance = new LocationController();

	public static LocationController getInstance() {
		return instance;
	}

	public Poi getCurrentPoi() {
		NdsPoint point = NdsLocationManager.getInstance().getCurrentPoint();
		Poi poi = new Poi();
		poi.setName("我的位置");
		poi.setLon(point.x);
		poi.setLat(point.y);
		return poi;
	}
}
