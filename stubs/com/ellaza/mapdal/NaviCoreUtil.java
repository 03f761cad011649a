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

	/** A distance as text: "1.5" (km) from 1000 m on, else metres; with the unit unless noUnit. */
	public static class DistanceStringInfo {
		public String distanceString;
	}

	public static DistanceStringInfo distance2String(int distance, int language, boolean noUnit) {
		DistanceStringInfo info = new DistanceStringInfo();
		if (distance >= 1000) {
			info.distanceString = String.format(Locale.US, "%.1f", distance / 1000f) + (noUnit ? "" : "公里");
		} else {
			info.distanceString = distance + (noUnit ? "" : "米");
		}
		return info;
	}

	/** Car heading (degrees clockwise from north) as the map heading, in [0, 360). */
	public static float car2Map(float carOri) {
		return (carOri % 360 + 360) % 360;
	}

	/** Metres as NDS length units (about 1e-5 degree per 1.11 m). */
	public static float len2NdsLen(float meters) {
		return meters / 1.1132f;
	}
}
