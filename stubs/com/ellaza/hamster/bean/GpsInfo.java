// Stand-in for the ADAS SDK's GPS input.
package com.ellaza.hamster.bean;

public class GpsInfo {
	private float heading;
	private int lat, lon, speed;
	private long time;

	public void setHeading(float v) { heading = v; }
	public void setLat(int v) { lat = v; }
	public void setLon(int v) { lon = v; }
	public int getSpeed() { return speed; }
	public void setSpeed(int v) { speed = v; }
	public void setTime(long v) { time = v; }
}
