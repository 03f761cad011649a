// Stand-in for the map engine's Java base of overlays (icons, routes, lines drawn on the map).
package com.ellaza.map;

public class Overlay extends Mark {
	private int zLevel;
	private int layer;

	public Overlay() {
	}

	protected Overlay(long handle) {
		mHandle = handle;
	}

	public void setZLevel(int zLevel) {
		this.zLevel = zLevel;
	}

	public int getZLevel() {
		return zLevel;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}
}
