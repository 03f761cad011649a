// Stand-in for the navi engine's user camera record: a camera the user placed (position,
// type 1 speed / 2 light / 12 monitor, speed limit, name).
package com.ellaza.navi;

import android.graphics.Point;

public class UserCameraData {
	public final Point position;
	public final int type;
	public final short speedLimit;
	public final String name;

	public UserCameraData(Point position, int type, short speedLimit, String name) {
		this.position = new Point(position);
		this.type = type;
		this.speedLimit = speedLimit;
		this.name = name;
	}
}
