/*
 * Wraps a Float array that holds two null slots until the setter replaces it.
 */
package com.ellaza.enavi.ar.ui.entity;

public class SpeedLimit {
	private Float[] speedData = new Float[2];

	public Float[] getSpeedData() {
		return speedData;
	}

	public void setSpeedData(Float[] speedData) {
		this.speedData = speedData;
	}


}
