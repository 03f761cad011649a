/*
 * Mutable model of lane geometry. It holds an integer departure value plus start and end x/y
 * coordinates, as floats, for a left line and a right line. The setters accept any value without
 * checks, and each field defaults to zero until it is set.
 */
package com.ellaza.enavi.ar.entity;

/**
 *
 *	 设定车道信息Model
 **/
public class ArLane {
	private int departure;
	/**
	 * Left line from (leftStartX, leftStartY) to (leftEndX, leftEndY).
	 */
	private float leftStartX;
	private float leftStartY;
	private float leftEndX;
	private float leftEndY;
	/**
	 * Right line from (rightStartX, rightStartY) to (rightEndX, rightEndY), stored in the same
	 * layout as the left line.
	 */
	private float rightStartX;
	private float rightStartY;
	private float rightEndX;
	private float rightEndY;
	
	public int getDeparture() {
		return departure;
	}
	public void setDeparture(int departure) {
		this.departure = departure;
	}
	
	public float getLeftStartX() {
		return leftStartX;
	}
	public void setLeftStartX(float leftStartX) {
		this.leftStartX = leftStartX;
	}
	public float getLeftStartY() {
		return leftStartY;
	}
	public void setLeftStartY(float leftStartY) {
		this.leftStartY = leftStartY;
	}
	public float getLeftEndX() {
		return leftEndX;
	}
	public void setLeftEndX(float leftEndX) {
		this.leftEndX = leftEndX;
	}
	public float getLeftEndY() {
		return leftEndY;
	}
	public void setLeftEndY(float leftEndY) {
		this.leftEndY = leftEndY;
	}
	
	public float getRightStartX() {
		return rightStartX;
	}
	public void setRightStartX(float rightStartX) {
		this.rightStartX = rightStartX;
	}
	public float getRightStartY() {
		return rightStartY;
	}
	public void setRightStartY(float rightStartY) {
		this.rightStartY = rightStartY;
	}
	public float getRightEndX() {
		return rightEndX;
	}
	public void setRightEndX(float rightEndX) {
		this.rightEndX = rightEndX;
	}
	public float getRightEndY() {
		return rightEndY;
	}
	public void setRightEndY(float rightEndY) {
		this.rightEndY = rightEndY;
	}
}
