// Stand-in for the map engine's texture, loaded from a file of the engine's resources.
package com.ellaza.map;

public class Texture {
	private final String path;

	public Texture(String path) {
		this.path = path;
	}

	/** No native texture here. */
	public long getHandle() {
		return 0;
	}
}
