// Stand-in for the map engine's point of interest as a route destination.
package com.ellaza.mapdal;

import android.graphics.Point;

public class PoiFavorite {
	public Point pos;
	public String name;

	public PoiFavorite(Point pos, String name) {
		this.pos = pos;
		this.name = name;
	}
}
