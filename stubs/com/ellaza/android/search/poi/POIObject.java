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
	private String typeCode;
	private String typeName;
	private String price;
	private String link;
	private boolean station;
	private int distance;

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

	public void setType(String typeCode, String typeName) {
		this.typeCode = typeCode;
		this.typeName = typeName;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isStation() {
		return station;
	}

	public void setStation(boolean station) {
		this.station = station;
	}

	/** Metres from the search centre. */
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
