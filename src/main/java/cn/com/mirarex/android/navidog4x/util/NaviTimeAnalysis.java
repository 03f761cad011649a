/*
 * Keeps one lazily created instance for the road-camera feature and marks in it the moment that
 * feature's use began.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.os.SystemClock;

/**
 * Times how long a feature is used (analytics); one instance per feature.
 */
public class NaviTimeAnalysis {
	private static NaviTimeAnalysis roadCamera;
	private long beginTime;

	/** The road-camera (electronic dog) feature. */
	public static synchronized NaviTimeAnalysis getRoadCameraInstance() {
		// Synchronized so concurrent first calls create only one instance.
		if (roadCamera == null) {
			roadCamera = new NaviTimeAnalysis();
		}
		return roadCamera;
	}

	public void begin() {
		// elapsedRealtime counts from boot, so changes to the wall clock do not move the mark.
		beginTime = SystemClock.elapsedRealtime();
	}
}
