/*
 * Each instance guards its own control and keeps its own last time.
 */
package com.ellaza.android.util;

import android.os.SystemClock;

/**
 * Lets a click through only when the last one let through is at least half a second old.
 */
public class ClickGuard {
	private static final long INTERVAL = 500;
	/**
	 * Starting at -500 lets the first click through, because uptime is never negative.
	 */
	private long last = -INTERVAL;

	public boolean canClick() {
		long now = SystemClock.uptimeMillis();
		if (now - last < INTERVAL) {
			return false;
		}
		last = now;
		return true;
	}
}
