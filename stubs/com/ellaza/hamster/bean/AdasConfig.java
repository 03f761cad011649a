// Stand-in for the ADAS SDK's detector settings (calibration point in 1280x720 px; the other settings are not kept).
package com.ellaza.hamster.bean;

public class AdasConfig {
	private int x = 640, y = 360;

	public void setLdwEnable(int v) { }
	public void setLdwSensitivity(int v) { }
	public void setFcwEnable(int v) { }
	public void setFcwSensitivity(int v) { }
	public void setLdwMinVelocity(int v) { }
	public void setFvsEnable(int v) { }
	public void setVbEnable(int v) { }
	public void setAdasEnable(int v) { }
	public void setIsTest(int v) { }
	public void setMode(int v) { }
	public int getX() { return x; }
	public void setX(int v) { x = v; }
	public int getY() { return y; }
	public void setY(int v) { y = v; }
	public void setBottomY(int v) { }
	public void setnLineFps(int v) { }
	public void setVechileSwicth(boolean v) { }
	public void setLineSwitch(boolean v) { }
	public void setNldwEnable(int v) { }
}
