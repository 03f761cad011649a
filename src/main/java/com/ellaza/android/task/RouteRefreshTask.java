/*
 * Holds an on/off flag that starts on and that setEnabled changes.
 */
package com.ellaza.android.task;

/**
 * Refreshes the route with new traffic.
 */
public class RouteRefreshTask {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
