// Stand-in for the navi engine's route plan: the start, way points and destination.
package com.ellaza.navi;

import com.ellaza.mapdal.PoiFavorite;

import java.util.ArrayList;
import java.util.List;

public class RoutePlan {
	private final List<PoiFavorite> destinations = new ArrayList<PoiFavorite>();

	public void addDestination(PoiFavorite poi) {
		destinations.add(poi);
	}

	public int getDestinationNum() {
		return destinations.size();
	}

	public PoiFavorite getDestination(int index) {
		return destinations.get(index);
	}
}
