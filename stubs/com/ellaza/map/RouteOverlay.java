// Stand-in for the map engine's route overlay: keeps its navi route, which the map view draws as a line
// (style classes are not kept).
package com.ellaza.map;

import com.ellaza.navi.RouteBase;

public class RouteOverlay extends Overlay {
	final RouteBase route;

	public RouteOverlay(RouteBase route) {
		this.route = route;
	}

	public void setStyleLoader(RouteOverlayStyleLoader loader) {
	}

	public void selectStyleClass(String name) {
	}
}
