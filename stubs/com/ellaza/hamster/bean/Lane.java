// Stand-in for the ADAS SDK's lane result: departure state and the two lane lines (1280x720 px).
package com.ellaza.hamster.bean;

import android.graphics.Point;

public class Lane {
	private int state;
	private Point[] leftPoints;
	private Point[] rightPoints;

	public int getState() { return state; }
	public Point[] getLeftPoints() { return leftPoints; }
	public Point[] getRightPoints() { return rightPoints; }
}
