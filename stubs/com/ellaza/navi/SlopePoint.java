// Stand-in for the navi engine's slope point of a road segment.
package com.ellaza.navi;

public class SlopePoint {
	public int distance;
	public float slope;
}
