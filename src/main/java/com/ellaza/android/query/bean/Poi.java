/*
 * Plain holder of a place whose coordinates are whole numbers; for example, 3990000 stands for
 * 39.9 degrees.
 */
package com.ellaza.android.query.bean;

/**
 * A place: name, address and position (1e-5 degrees).
 */
public class Poi {
	private String name;
	private String address;
	private int lat;
	private int lon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	/** A place with a position. */
	public boolean isAvailable() {
		// Both axes must be non-zero, so a freshly made Poi, with both at 0, counts as
		// unavailable.
		return lat != 0 && lon != 0;
	}

	@Override
	public String toString() {
		// Longitude comes before latitude, for example Poi(Park, 11640000, 3990000).
		return "Poi(" + name + ", " + lon + ", " + lat + ")";
	}
}
