// Stand-in for the navi engine's tracking data (filled by the NaviSession stand-in).
package com.ellaza.navi;

import android.graphics.Point;

public class NaviSessionData {
	/** Car position in 1e-5 degree units, heading in degrees clockwise from north, speed in m/s. */
	public Point carPos;
	public float carOri;
	public float speed;
	public int routeLength;
	public int travelledDistance;
	public int currentSegmentIndex;
	/** Turn at the end of the current maneuver: icon code, metres to it, road after it. */
	public int turnIcon;
	public int distanceToTurn;
	public int turnIconDistance;
	public int curManeuverLength;
	public String roadName;
	public String nextRoadName;
	public Maneuver[] maneuvers = new Maneuver[0];

	public String getRoadName() {
		return roadName;
	}
}
