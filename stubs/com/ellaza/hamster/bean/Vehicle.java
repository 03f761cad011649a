// Stand-in for the ADAS SDK's detected vehicle ({x, y, w, h} in 1280x720 px).
package com.ellaza.hamster.bean;

public class Vehicle {
	private final int[] rect;
	private final float distance;
	private final boolean front;
	private final float speed;
	private final float collisionTime;
	private final VehicleWarnType warnType;

	public Vehicle(int[] rect, float distance, boolean front, float speed, float collisionTime, VehicleWarnType warnType) {
		this.rect = rect;
		this.distance = distance;
		this.front = front;
		this.speed = speed;
		this.collisionTime = collisionTime;
		this.warnType = warnType;
	}

	public int[] getRect() { return rect; }
	public float getDistance() { return distance; }
	public boolean isFront() { return front; }
	public float getSpeed() { return speed; }
	public float getCollisionTime() { return collisionTime; }
	public VehicleWarnType getWarnType() { return warnType; }
}
