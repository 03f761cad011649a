// Stand-in for the navi engine's route points around the car (distances relative to the car).
package com.ellaza.navi;

import com.ellaza.mapdal.NdsPoint;

public class RoutePointCollectorInfo {
	public NdsPoint[] ndsPoints;
	public float[] distances;
}
