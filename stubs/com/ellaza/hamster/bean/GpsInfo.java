// Stand-in for the ADAS SDK's GPS input (only the speed is kept).
package com.ellaza.hamster.bean;

public class GpsInfo {
	private int speed;

	public void setHeading(float v) { }
	public void setLat(int v) { }
	public void setLon(int v) { }
	public int getSpeed() { return speed; }
	public void setSpeed(int v) { speed = v; }
	public void setTime(long v) { }
}
