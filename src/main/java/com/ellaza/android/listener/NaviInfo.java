/*
 * Carries one snapshot of navigation progress: current speed, metres travelled, and metres and
 * seconds still left, each read through its own getter.
 */
package com.ellaza.android.listener;

/**
 * Live navigation progress: speed, metres travelled and left, seconds left.
 */
public class NaviInfo {
	private float speed;
	private int travelDistance;
	private int surplusDistance;
	private int surplusTime;

	public float getSpeed() {
		return speed;
	}

	public int getTravelDistance() {
		return travelDistance;
	}

	public int getSurplusDistance() {
		return surplusDistance;
	}

	public int getSurplusTime() {
		return surplusTime;
	}
}
