/*
 * A singleton that checks each permission. When some are missing, it asks the system for them and
 * reports them as denied at once, without waiting for the user's answer.
 */
package com.ellaza.android.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions: what is granted goes ahead; what is not is asked for and counts as denied
 * this time (the user tries again once it is granted).
 */
public class PermissionManager {
	public static class InstanceHolder {
		public static final PermissionManager INSTANCE = new PermissionManager();
	}

	/** Request code of each permission. */
	public final Map<String, Integer> requestCodes = new HashMap<String, Integer>();

	private PermissionManager() {
		requestCodes.put(Manifest.permission.CAMERA, 1);
	}

	public void requestPermission(Activity activity, PermissionCallback callback, Integer requestCode, String... permissions) {
		List<String> missing = new ArrayList<String>();
		for (String p : permissions) {
			// Only the missing permissions are requested; for example, with camera granted and
			// audio not, the request covers audio alone.
			if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		// An empty permission list counts as all granted.
		if (missing.isEmpty()) {
			callback.onGranted();
			return;
		}
		String[] denied = missing.toArray(new String[0]);
		// requestCode is unboxed here, so it must not be null.
		activity.requestPermissions(denied, requestCode);
		callback.onDenied(denied);
	}
}
