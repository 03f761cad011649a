// Stand-in for the map SDK's off-screen EGL surface. There is no GL here: setupGL only records the
// size and getGL() gives null, so off-screen frames read back nothing.
package com.ellaza.map;

import javax.microedition.khronos.opengles.GL10;

public class SurfaceGLHelper {
	private int width;
	private int height;

	public void setupGL(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public GL10 getGL() {
		return null;
	}

	public void onDrawFrameEnd() {
	}

	public void releaseGL() {
		width = 0;
		height = 0;
	}
}
