// Stand-in for the ADAS SDK's detected vehicle ({x, y, w, h} in 1280x720 px).
package com.ellaza.hamster.bean;

public class Vehicle {
	private int[] rect;
	private float distance;
	private boolean front;
	private float speed;
	private float collisionTime;
	private VehicleWarnType warnType;

	public int[] getRect() { return rect; }
	public float getDistance() { return distance; }
	public boolean isFront() { return front; }
	public float getSpeed() { return speed; }
	public float getCollisionTime() { return collisionTime; }
	public VehicleWarnType getWarnType() { return warnType; }
}
