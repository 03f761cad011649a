package com.ellaza.android.mapbarmap.util;

import android.graphics.Point;
import android.location.Location;

/**
 * Coordinates as the app keeps them: ints in 1e-5 degrees, x = lon, y = lat.
 */
public class GISUtils {
	/** Metres between two points. */
	public static long calculateDistance(Point a, Point b) {
		float[] r = new float[1];
		Location.distanceBetween(castToLatLon(a.y), castToLatLon(a.x), castToLatLon(b.y), castToLatLon(b.x), r);
		return Math.round(r[0]);
	}

	/** "116.39750" degrees → 11639750; 0 when the text is no number. */
	public static int castToInt(String degrees) {
		try {
			return (int) Math.round(Double.parseDouble(degrees) * 100000);
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	public static double castToLatLon(int value) {
		return value / 100000.0;
	}
}
