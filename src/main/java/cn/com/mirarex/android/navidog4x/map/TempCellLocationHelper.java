/*
 * Eager singleton that feeds the app's my-position POI from Android location providers. It listens
 * for network updates on the main looper and can apply a provider's last known fix at once. Every
 * fix goes through onLocationChanged, which sets that POI's name, point and region.
 */
package cn.com.mirarex.android.navidog4x.map;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.mapdal.WorldManager;

/** Keeps my position from the device's location providers (network, and GPS when it has a fix). */
public class TempCellLocationHelper implements LocationListener {
	private static final TempCellLocationHelper instance = new TempCellLocationHelper();

	public static TempCellLocationHelper getInstance() {
		return instance;
	}

	private LocationManager manager() {
		return (LocationManager) NaviApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Follows the network provider's positions. */
	public void registerTempCellLocationListener() {
		try {
			// Zero time and zero distance ask for every update the provider gives.
			manager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, Looper.getMainLooper());
		} catch (RuntimeException e) {
			// no such provider, or no location permission: my position stays as it is
		}
	}

	/** Applies the newest last known position of the GPS, else the network provider. */
	public void startOrApplyModeWithDelay() {
		// The first provider with any last fix is used, GPS before network, whatever the age of
		// the fix.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				Location location = manager().getLastKnownLocation(provider);
				if (location != null) {
					onLocationChanged(location);
					return;
				}
			} catch (RuntimeException e) {
				// as above
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		NaviApplication app = NaviApplication.getInstance();
		app.getMyPosPoi().setName(app.getString(R.string.my_location));
		// Degrees become integer units of 1e-5 degree with longitude as x: 116.39748, 39.90872
		// gives (11639748, 3990872), and the cast truncates.
		Point point = new Point((int) (location.getLongitude() * 100000), (int) (location.getLatitude() * 100000));
		app.getMyPosPoi().setPoint(point);
		app.getMyPosPoi().setCity(WorldManager.getInstance().getRegionNameByPosition(point, 0));
	}
}
