// Stand-in for the map engine's texture, loaded from a file of the engine's resources.
package com.ellaza.map;

public class Texture {
	public Texture(String path) {
	}

	/** No native texture here. */
	public long getHandle() {
		return 0;
	}
}
