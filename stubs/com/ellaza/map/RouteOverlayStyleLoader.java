// Stand-in for the map engine's route style sheet loader.
package com.ellaza.map;

public class RouteOverlayStyleLoader {
	private final String path;

	public RouteOverlayStyleLoader(String path) {
		this.path = path;
	}
}
