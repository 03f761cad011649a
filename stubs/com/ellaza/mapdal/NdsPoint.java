// Stand-in for the map engine's NDS coordinate value class (integer x, y).
package com.ellaza.mapdal;

import android.graphics.Point;

public class NdsPoint {

	public int x;
	public int y;

	public NdsPoint() {
	}

	public NdsPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public NdsPoint(Point point) {
		this(point.x, point.y);
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point toPoint() {
		return new Point(x, y);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NdsPoint && ((NdsPoint) o).x == x && ((NdsPoint) o).y == y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}

	@Override
	public String toString() {
		return "NdsPoint(" + x + ", " + y + ")";
	}
}
