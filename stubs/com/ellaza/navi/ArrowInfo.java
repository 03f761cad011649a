// Stand-in for the navi engine's turn-arrow shape (a native point array and its length).
package com.ellaza.navi;

public class ArrowInfo {
	private long points;
	private int pointNumber;

	public long getPoints() {
		return points;
	}

	public int getPointNumber() {
		return pointNumber;
	}
}
