/*
 * Process-wide navigation flags kept on the enum constants themselves, with two statuses derived
 * from others.
 */
package com.ellaza.android.controller;

/**
 * The navigation states that are on. NAVI_RELATED is on while any navigation runs, UNTRACK_NAVI
 * while navigating with the map off the car.
 */
public enum NaviStatus {
	NAVIGATING, REAL_NAVI, GROUP_NAVI, NAVI_RELATED, SIMULATING, GPS_LOG_NAVI, NAVI_WALK, TRACK_NAVI, TRACK_ELECTRON_EYE, UNTRACK_NAVI;

	private boolean active;

	public boolean isActive() {
		if (this == UNTRACK_NAVI) {
			// NAVIGATING on with TRACK_NAVI off gives true; changing either gives false, and the
			// constant's own field is never read.
			return NAVIGATING.active && !TRACK_NAVI.active;
		}
		return this == NAVI_RELATED ? NAVIGATING.active : active;
	}

	/**
	 * Package-private, so only classes in this package change the flags.
	 */
	void setActive(boolean active) {
		this.active = active;
	}
}
