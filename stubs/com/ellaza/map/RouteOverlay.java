// Stand-in for the map engine's route overlay (draws a navi route with a style class).
package com.ellaza.map;

import com.ellaza.navi.RouteBase;

public class RouteOverlay extends Overlay {
	private final RouteBase route;
	private RouteOverlayStyleLoader styleLoader;
	private String styleClass;

	public RouteOverlay(RouteBase route) {
		this.route = route;
	}

	public void setStyleLoader(RouteOverlayStyleLoader loader) {
		styleLoader = loader;
	}

	public void selectStyleClass(String name) {
		styleClass = name;
	}
}
