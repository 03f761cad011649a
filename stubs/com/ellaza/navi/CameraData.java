// Stand-in for the navi engine's electronic-eye (traffic camera or road sign) data.
package com.ellaza.navi;

import android.graphics.Point;

public class CameraData {
	/** 1 is a speed camera. */
	public int type;
	public Point position;
	/** Metres ahead of the car. */
	public int distance;
	public short speedLimit;
	public int reportDistance;
	public boolean isUserCamera;
}
