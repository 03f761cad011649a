/*
 * Calls either onGranted, or onDenied with the permissions still missing.
 */
package com.ellaza.android.util.permission;

/**
 * The answer to a permission request.
 */
public interface PermissionCallback {
	void onGranted();

	void onDenied(String... permissions);
}
