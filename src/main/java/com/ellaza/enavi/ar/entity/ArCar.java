/*
 * A plain mutable holder for one detected vehicle; every field stays at zero or false until its
 * setter runs.
 */
package com.ellaza.enavi.ar.entity;

/**
 * A detected vehicle: its box in 1280x720 frame pixels, distance, speed and warning level
 * (0 blue, 1 yellow, 2 red).
 */
public class ArCar {
	private int id;
	/**
	 * width and height are sizes in the same pixel units as startX and startY.
	 */
	private float startX, startY, width, height;
	private float distance;
	private float speed;
	private float collisionTime;
	private boolean isFront;
	/**
	 * Values outside 0 to 2 are stored as given; nothing here checks them.
	 */
	private int warnType;

	public void setId(int id) { this.id = id; }
	public float getStartX() { return startX; }
	public void setStartX(float startX) { this.startX = startX; }
	public float getStartY() { return startY; }
	public void setStartY(float startY) { this.startY = startY; }
	public float getWidth() { return width; }
	public void setWidth(float width) { this.width = width; }
	public float getHeight() { return height; }
	public void setHeight(float height) { this.height = height; }
	public float getDistance() { return distance; }
	public void setDistance(float distance) { this.distance = distance; }
	public void setSpeed(float speed) { this.speed = speed; }
	public void setCollisionTime(float collisionTime) { this.collisionTime = collisionTime; }
	public boolean getIsFront() { return isFront; }
	public void setIsFront(boolean isFront) { this.isFront = isFront; }
	public int getWarnType() { return warnType; }
	public void setWarnType(int warnType) { this.warnType = warnType; }
}
