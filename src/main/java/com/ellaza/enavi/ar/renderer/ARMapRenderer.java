/*
 * Assembles and drives an AR overlay as a tree of child renderers on top of ObjectRenderer. The
 * constructor picks one camera preview renderer from the ArAPI isCheJi flag, then adds the ADAS
 * overlay, three route-point renderers and an FPS text label. The debug switch in ConfigUtil shows
 * or hides the route renderers and the FPS label, both at construction and through a listener.
 * Each frame is paced to a target period, cleared to the stored surface size, and drawn with alpha
 * blending. The ObjectRenderer base draws the frame with the matrix from MatrixState.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.opengl.GLES30;
import android.os.Build;

import com.ellaza.enavi.ar.config.ConfigUtil;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.sensor.GyroscopeManager;
import com.ellaza.enavi.ar.util.ArAPI;
import com.ellaza.enavi.ar.util.MatrixState;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ARMapRenderer extends ObjectRenderer {
	private static final String TAG = "ARMapRenderer";
	/**
	 * Copied from ArAPI in the constructor so that onResume and onPause forward only to the camera
	 * renderer that was actually created.
	 */
	private boolean isCheJi = false;
	private boolean onlyCamera = false;

	public ARMapRenderer(Context context) {
		super(context);
		Log.i("Life_cycle " + TAG, "ARMapRenderer");
		mMatrixState = new MatrixState();
		Log.i("Life_cycle " + TAG, "isCheJi:" + ArAPI.getInstance().isCheJi());

		Log.e(TAG, "Build.MODEL=" + Build.MODEL + ",isCheJi=" + isCheJi);
		// In isCheJi mode frame pacing is turned off and CameraRenderer2 is used; otherwise
		// CameraRenderer is used, and it also receives the resume and pause calls.
		if (ArAPI.getInstance().isCheJi()) {
			controlFps = false;
			cameraRenderer2 = new CameraRenderer2(context);
			this.addChild(cameraRenderer2);
			isCheJi = true;
		} else {
			cameraRenderer = new CameraRenderer(context);
			this.addChild(cameraRenderer);
			isCheJi = false;
		}

		// onlyCamera is never set to true in this class, so the ADAS and route children are always
		// attached.
		if (!onlyCamera) {
			ObjectRenderer assitRenderer = new AdasRenderer(context);
			this.addChild(assitRenderer);
		}

		mRoutePointRenderer = new RoutePointRenderer(context);
		if (!onlyCamera)
			this.addChild(mRoutePointRenderer);
		routeSegmentPointRenderer = new RouteSegmentPointRenderer(context);
		if (!onlyCamera)
			this.addChild(routeSegmentPointRenderer);
		routeManeuverPointRenderer = new RouteManeuverPointRenderer(context);
		if (!onlyCamera)
			this.addChild(routeManeuverPointRenderer);
		mFpsRenderer = new Text2dRenderer(context);
		mFpsRenderer.setTextColor(0xFFFF0000);
		mFpsRenderer.setTextSize(18);

		mFpsRenderer.setLayoutParams(0.5f, 0.85f, 0.5f, 0.1f);
		this.addChild(mFpsRenderer);
		SetFpsText("fps:6111111111111111111111111111111111111a");
		// The initial visibility must match the current debug state, because the listener below
		// reacts only to later changes.
		if (ConfigUtil.getInstance().isDebug()) {
			mRoutePointRenderer.setVisible(true);
			mFpsRenderer.setVisible(true);
			routeSegmentPointRenderer.setVisible(true);
			routeManeuverPointRenderer.setVisible(true);
		} else {
			mRoutePointRenderer.setVisible(false);
			mFpsRenderer.setVisible(false);
			routeSegmentPointRenderer.setVisible(false);
			routeManeuverPointRenderer.setVisible(false);
		}
		ConfigUtil.getInstance().addDebugListener(new ConfigUtil.DebugListener() {

			@Override
			public void onDebugChange(boolean debug) {
				if (debug) {
					mRoutePointRenderer.setVisible(true);
					mFpsRenderer.setVisible(true);
					routeSegmentPointRenderer.setVisible(true);
					routeManeuverPointRenderer.setVisible(true);
				} else {
					mRoutePointRenderer.setVisible(false);
					mFpsRenderer.setVisible(false);
					routeSegmentPointRenderer.setVisible(false);
					routeManeuverPointRenderer.setVisible(false);
				}
			}
		});
	}

	private Text2dRenderer mFpsRenderer;

	/**
	 * Does nothing outside debug mode. The label width grows by 0.015 per character and is
	 * anchored at x 0.85, so "fps:28" (6 chars) gets width 0.09.
	 */
	public void SetFpsText(String fpstext) {
		if (ConfigUtil.getInstance().isDebug()) {
			if (fpstext != null) {
				int len = fpstext.length();
				mFpsRenderer.setLayoutParams(0.85f, 0.85f, len * 0.015f, 0.1f);
				mFpsRenderer.setText(fpstext);
			}
		}
	}

	private CameraRenderer2 cameraRenderer2;
	private CameraRenderer cameraRenderer;// 预览相机
	private FrameRenderer frameRenderer;// 框类
	private RoutePointRenderer mRoutePointRenderer;
	private final RouteSegmentPointRenderer routeSegmentPointRenderer;
	private RouteManeuverPointRenderer routeManeuverPointRenderer;
	private MatrixState mMatrixState;
	private long lastDrawUseTime;
	private long lastRendererTS;
	/**
	 * Target frame period in milliseconds, not a rate; controlFpsBefore sleeps to stretch each
	 * frame toward about 28 ms.
	 */
	private int FPS = 28;
	private int width;
	private int height;
	private int fpsCount = 0;
	private long accTS = 0;

	/**
	 * The field initializer runs before the constructor body, so the false set in isCheJi mode is
	 * kept.
	 */
	private boolean controlFps = true;

	public void onResume() {
		Log.i("Life_cycle " + TAG, "onResume");
		if (!isCheJi) {
			if (cameraRenderer != null) {
				cameraRenderer.onResume();
			}
		}
		if (frameRenderer != null) {
			frameRenderer.onResume();
		}
	}

	public void onPause() {
		Log.i("Life_cycle " + TAG, "onPause");
		if (!isCheJi) {
			if (cameraRenderer != null) {
				cameraRenderer.onPause();
			}
		}

		if (frameRenderer != null) {
			frameRenderer.onPause();
		}
	}

	/**
	 * The base teardown runs first, and then the gyroscope manager is released.
	 */
	public void onDestroy() {
		super.onDestroy();
		GyroscopeManager.release();
	}

	public void beginDraw() {
		GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
		// glClear uses the clear color that is current when it runs, so this transparent color
		// applies from the next frame's clear.
		GLES30.glClearColor(0, 0, 0, 0);
		GLES30.glViewport(0, 0, width, height);
		GLES30.glScissor(0, 0, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Stored before the base call because beginDraw uses these values every frame for the
		// viewport and scissor.
		this.width = width;
		this.height = height;
		super.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long beginTS = controlFpsBefore();
		beginDraw();
		int[] num = new int[1];
		GLES30.glGetVertexAttribiv(4, GLES30.GL_VERTEX_ATTRIB_ARRAY_ENABLED, num, 0);

		// Standard alpha blending is enabled only while children draw and is disabled again
		// afterwards.
		GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
		GLES30.glEnable(GLES30.GL_BLEND);
		setMVPMatrix(mMatrixState.getFinalMatrix());
		super.onDrawFrame(gl);
		GLES30.glDisable(GLES30.GL_BLEND);
		controlFpsAfter(beginTS);
	}

	private long controlFpsBefore() {
		long ts = System.currentTimeMillis() - lastRendererTS;
		// Sleep time is the period minus the idle time since the last frame and minus the last
		// draw time. With 10 ms idle and 8 ms drawing, 28 - 10 - 8 = 10 ms of sleep; a zero or
		// negative result means no sleep.
		long sleepTs = FPS - ts - lastDrawUseTime;
		if (sleepTs > 0 && controlFps) {
			try {
				Thread.sleep(sleepTs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return System.currentTimeMillis();
	}

	/**
	 * The last draw time and end timestamp are recorded here, and the next controlFpsBefore uses
	 * them to size its sleep.
	 */
	private void controlFpsAfter(long beginTS) {
		long endTS = System.currentTimeMillis();
		lastDrawUseTime = endTS - beginTS;
		lastRendererTS = endTS;
		showFps();
	}

	private void showFps() {
		fpsCount++;
		// accTS starts at 0, so the first frame reports immediately with a count of 1. After that
		// the count is reported and reset once at least 1000 ms have passed since the previous
		// report.
		if ((lastRendererTS - accTS) >= 1000) {
			Log.i("DebugFPS", "fps:" + fpsCount);
			SetFpsText("fps:" + fpsCount);
			fpsCount = 0;
			accTS = lastRendererTS;
		}
	}
}
