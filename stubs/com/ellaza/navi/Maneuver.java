// Stand-in for the navi engine's maneuver (a turn on the route).
package com.ellaza.navi;

import android.graphics.Point;

public class Maneuver {
	public Point pos;
	/** Distance of the turn from the route start, in metres. */
	public int distance;
	public int type;
	public int turnType;
	public int turnAngle;
	public int slopeHint;
	public int ordianlExitIndex;
	public int totalOrdinalCount;
	/** Turn icon code: 8 left, 9 right, 1 destination. */
	int turnIcon;
}
