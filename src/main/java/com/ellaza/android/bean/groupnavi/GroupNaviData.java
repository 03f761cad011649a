/*
 * Setter-only holder of three totals, all zero until set; the two distances are floats and the
 * city count is an int.
 */
package com.ellaza.android.bean.groupnavi;

/**
 * The user's group-navigation totals.
 */
public class GroupNaviData {
	private float maxDistance;
	private int totalCitys;
	private float totalDistance;

	public void setMaxDistance(float maxDistance) {
		this.maxDistance = maxDistance;
	}

	public void setTotalCitys(int totalCitys) {
		this.totalCitys = totalCitys;
	}

	public void setTotalDistance(float totalDistance) {
		this.totalDistance = totalDistance;
	}
}
