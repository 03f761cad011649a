// Stand-in for the map engine's view controller: keeps the map centre (x = lon, y = lat, in 1/100000 degree),
// which is the renderer's world centre once the view has its renderer.
package com.ellaza.map;

import android.graphics.Point;

public class MapController {
	private final MapView view;
	private final Point center = new Point(11639750, 3990850);

	MapController(MapView view) {
		this.view = view;
	}

	public Point getMapCenter() {
		return view.getMapRenderer() != null ? view.getMapRenderer().getWorldCenter() : new Point(center);
	}

	public void setMapCenter(Point point) {
		center.set(point.x, point.y);
		if (view.getMapRenderer() != null) {
			view.getMapRenderer().setWorldCenter(point);
		}
		view.invalidate();
	}

	/** The point at the middle of the map. */
	public Point getWorldCenter() {
		return getMapCenter();
	}

	public void setZoomLevel(int level) {
		view.invalidate();
	}
}
