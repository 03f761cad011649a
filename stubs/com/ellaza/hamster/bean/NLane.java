// Stand-in for the ADAS SDK's multi-lane result.
package com.ellaza.hamster.bean;

import android.graphics.Point;

import java.util.List;

public class NLane {
	private int current;
	private List<List<Point>> lanes;

	public int getLaneCount() { return lanes.size(); }
	public int getCurrent() { return current; }
	public List<List<Point>> getLanes() { return lanes; }
}
