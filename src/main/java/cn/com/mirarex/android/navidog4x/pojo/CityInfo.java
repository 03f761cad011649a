/*
 * Holds one chosen city, its name and its "lat,lon" location string, as an immutable Serializable
 * value.
 */
package cn.com.mirarex.android.navidog4x.pojo;

import java.io.Serializable;

/** A city chosen in the city list: its name and location "lat,lon" in degrees. */
public class CityInfo implements Serializable {
	/**
	 * Fixed so that serialized forms stay readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String location;

	public CityInfo(String name, String location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getLocation() {
		return location;
	}
}
