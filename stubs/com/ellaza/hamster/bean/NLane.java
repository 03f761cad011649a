// Stand-in for the ADAS SDK's multi-lane result.
package com.ellaza.hamster.bean;

import android.graphics.Point;

import java.util.List;

public class NLane {
	private final int current;
	private final List<List<Point>> lanes;

	public NLane(int current, List<List<Point>> lanes) {
		this.current = current;
		this.lanes = lanes;
	}

	public int getLaneCount() { return lanes.size(); }
	public int getCurrent() { return current; }
	public List<List<Point>> getLanes() { return lanes; }
}
