// Stand-in for the map engine's GPS fix (position in 1e-5 degree, speed, heading).
package com.ellaza.mapdal;

public class MapbarGpsInfo {
	public int longitude;
	public int latitude;
	public int speed;
	public float ori;
	public DateTime dateTime;
}
