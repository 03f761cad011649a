// Stand-in for the map engine's route overlay (a navi route drawn with a style class; nothing is drawn here).
package com.ellaza.map;

import com.ellaza.navi.RouteBase;

public class RouteOverlay extends Overlay {
	public RouteOverlay(RouteBase route) {
	}

	public void setStyleLoader(RouteOverlayStyleLoader loader) {
	}

	public void selectStyleClass(String name) {
	}
}
