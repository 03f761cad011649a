// Stand-in for the map engine's route style sheet loader.
package com.ellaza.map;

public class RouteOverlayStyleLoader {
	public RouteOverlayStyleLoader(String path) {
	}
}
