// Stand-in for the map SDK's off-screen EGL surface. There is no GL here: getGL() gives null, so
// off-screen frames read back nothing.
package com.ellaza.map;

import javax.microedition.khronos.opengles.GL10;

public class SurfaceGLHelper {
	public void setupGL(int width, int height) {
	}

	public GL10 getGL() {
		return null;
	}

	public void onDrawFrameEnd() {
	}

	public void releaseGL() {
	}
}
