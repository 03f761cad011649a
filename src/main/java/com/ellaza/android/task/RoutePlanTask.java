/*
 * Holds an on/off flag that starts on and that setEnabled changes.
 */
package com.ellaza.android.task;

/**
 * Plans the route when its places change.
 */
public class RoutePlanTask {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
