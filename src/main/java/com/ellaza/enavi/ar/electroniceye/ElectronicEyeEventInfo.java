/*
 * Carries one camera update from the manager to the helpers: the camera record array, which starts
 * null, plus a road speed limit value.
 */
package com.ellaza.enavi.ar.electroniceye;

import com.ellaza.navi.CameraData;

/**
 * 电子眼信息类
 * 
 */
public class ElectronicEyeEventInfo {
	private int roadSpeedLimit;
	private CameraData[] cameraDatas = null;

	public int getRoadSpeedLimit() {
		return roadSpeedLimit;
	}

	public void setRoadSpeedLimit(int roadSpeedLimit) {
		this.roadSpeedLimit = roadSpeedLimit;
	}

	public CameraData[] getCameraDatas() {
		return cameraDatas;
	}

	public void setCameraDatas(CameraData[] cameraDatas) {
		this.cameraDatas = cameraDatas;
	}
}
