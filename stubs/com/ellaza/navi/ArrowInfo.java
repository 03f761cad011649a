// Stand-in for the navi engine's turn-arrow shape (a native point array and its length).
package com.ellaza.navi;

public class ArrowInfo {
	private final long points;
	private final int pointNumber;

	public ArrowInfo(long points, int pointNumber) {
		this.points = points;
		this.pointNumber = pointNumber;
	}

	public long getPoints() {
		return points;
	}

	public int getPointNumber() {
		return pointNumber;
	}
}
