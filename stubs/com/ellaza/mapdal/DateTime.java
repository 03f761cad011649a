// Stand-in for the map engine's date-time value (made at the current time).
package com.ellaza.mapdal;

public class DateTime {
	private final long millis = System.currentTimeMillis();

	/** Seconds since the epoch. */
	public long toTimestamp() {
		return millis / 1000;
	}
}
