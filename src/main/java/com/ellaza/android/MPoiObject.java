/*
 * Name, address and point are set once by either constructor and never change; city is set only by
 * the four-argument constructor and stays null otherwise.
 */
package com.ellaza.android;

import android.graphics.Point;

/**
 * A point of a planned route as the navigation engine keeps it (start, end or via point).
 */
public class MPoiObject {

	private final String name;
	private final String address;
	private final Point point;
	private String city;

	public MPoiObject(String name, String address, Point point) {
		this.name = name;
		this.address = address;
		this.point = point;
	}

	/** A point in city. */
	public MPoiObject(String name, String address, Point point, String city) {
		this(name, address, point);
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * The Point is returned as held, so changing it through the caller's reference also changes
	 * this object.
	 */
	public Point getPoint() {
		return point;
	}
}
