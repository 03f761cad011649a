// Stand-in for the map engine's polyline overlay.
package com.ellaza.map;

public class PolylineOverlay extends Overlay {
	public PolylineOverlay() {
	}

	protected PolylineOverlay(long handle) {
		super(handle);
	}
}
