// Stand-in for the navi engine's ADAS transition data between two road segments.
package com.ellaza.navi;

public class TransitionAdas {
	public float curvature;
	public float heading;
}
