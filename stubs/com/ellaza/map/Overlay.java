// Stand-in for the map engine's Java base of overlays (icons, routes, lines drawn on the map).
package com.ellaza.map;

public class Overlay extends Mark {
	public Overlay() {
	}

	protected Overlay(long handle) {
		mHandle = handle;
	}

	public void setZLevel(int zLevel) {
	}

	public void setLayer(int layer) {
	}
}
