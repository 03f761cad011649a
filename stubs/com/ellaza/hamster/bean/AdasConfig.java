// Stand-in for the ADAS SDK's detector settings (0 = on for the switches; calibration in 1280x720 px).
package com.ellaza.hamster.bean;

public class AdasConfig {
	private int ldwEnable, ldwSensitivity, fcwEnable, fcwSensitivity, ldwMinVelocity, fvsEnable, vbEnable;
	private int adasEnable, isTest, mode, x = 640, y = 360, bottomY = 720, nLineFps, nldwEnable = 1;
	private boolean vechileSwicth, lineSwitch;

	public void setLdwEnable(int v) { ldwEnable = v; }
	public void setLdwSensitivity(int v) { ldwSensitivity = v; }
	public void setFcwEnable(int v) { fcwEnable = v; }
	public void setFcwSensitivity(int v) { fcwSensitivity = v; }
	public void setLdwMinVelocity(int v) { ldwMinVelocity = v; }
	public void setFvsEnable(int v) { fvsEnable = v; }
	public void setVbEnable(int v) { vbEnable = v; }
	public int getAdasEnable() { return adasEnable; }
	public void setAdasEnable(int v) { adasEnable = v; }
	public void setIsTest(int v) { isTest = v; }
	public void setMode(int v) { mode = v; }
	public int getX() { return x; }
	public void setX(int v) { x = v; }
	public int getY() { return y; }
	public void setY(int v) { y = v; }
	public int getBottomY() { return bottomY; }
	public void setBottomY(int v) { bottomY = v; }
	public void setnLineFps(int v) { nLineFps = v; }
	public void setVechileSwicth(boolean v) { vechileSwicth = v; }
	public void setLineSwitch(boolean v) { lineSwitch = v; }
	public int getNldwEnable() { return nldwEnable; }
	public void setNldwEnable(int v) { nldwEnable = v; }
}
