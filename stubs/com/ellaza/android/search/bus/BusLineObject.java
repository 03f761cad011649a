// Stand-in for the bus search SDK's bus line: its name, city and stations.
package com.ellaza.android.search.bus;

import java.io.Serializable;

public class BusLineObject implements Serializable {
	private final String name;
	private final String city;
	private final String stationNames;

	public BusLineObject(String name, String city, String stationNames) {
		this.name = name;
		this.city = city;
		this.stationNames = stationNames;
	}

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	/** The stations, comma separated, in driving order. */
	public String getStationNames() {
		return stationNames;
	}
}
