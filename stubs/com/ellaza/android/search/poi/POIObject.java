// Stand-in for the POI search SDK's result item (coordinates in 1e-5 degrees).
package com.ellaza.android.search.poi;

public class POIObject {

	private final String name;
	private final String address;
	private final String city;
	private final String phone;
	private final String nid;
	private final int lat;
	private final int lon;

	public POIObject(String name, String address, String city, String phone, String nid, int lat, int lon) {
		this.name = name;
		this.address = address;
		this.city = city;
		this.phone = phone;
		this.nid = nid;
		this.lat = lat;
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getPhone() {
		return phone;
	}

	public String getNid() {
		return nid;
	}

	public int getLat() {
		return lat;
	}

	public int getLon() {
		return lon;
	}
}
