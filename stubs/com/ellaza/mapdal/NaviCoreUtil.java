// Stand-in for the navigation engine's native NaviCoreUtil.
package com.ellaza.mapdal;

import android.graphics.Point;

import java.util.Locale;

public class NaviCoreUtil {

	/**
	 * Location code of a point (x = lon, y = lat in 1e-5 degrees): lon and lat, shifted to be
	 * positive, each written as 5 base-36 digits, e.g. (11639750, 3990850) gives "HNA6E7QFSY".
	 */
	public static String point2KCode(Point point) {
		return (base36(point.x + 18000000) + base36(point.y + 9000000)).toUpperCase(Locale.US);
	}

	private static String base36(int value) {
		String s = Integer.toString(value, 36);
		while (s.length() < 5) {
			s = "0" + s;
		}
		return s;
	}
}
