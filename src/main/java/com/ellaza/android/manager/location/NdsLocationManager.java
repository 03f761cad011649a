/*
 * Finds the current position by asking every location provider for its last known fix. It keeps
 * the newest fix by time and converts it to integer units of 1e-5 degrees. With no fix, or without
 * permission, it returns the default point.
 */
package com.ellaza.android.manager.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.mapdal.NdsPoint;

/**
 * The current position: the newest fix Android has, in 1e-5 degrees (x = lon, y = lat); (0, 0)
 * before the first fix.
 */
public class NdsLocationManager {
	private static final NdsLocationManager instance = new NdsLocationManager();

	public static NdsLocationManager getInstance() {
		return instance;
	}

	public NdsPoint getCurrentPoint() {
		LocationManager lm = (LocationManager) GlobalUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : lm.getAllProviders()) {
				Location l = lm.getLastKnownLocation(provider);
				// The newest fix wins, not the most accurate one, so a fresh network fix beats an
				// older GPS fix.
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			// no permission: no position
		}
		// Values are rounded, so longitude 116.397428 becomes 11639743.
		return best == null ? new NdsPoint() : new NdsPoint((int) Math.round(best.getLongitude() * 100000), (int) Math.round(best.getLatitude() * 100000));
	}
}
