// Stand-in for the location SDK's client: takes its fixes from the system GPS provider and passes
// them to its listeners.
package com.ellaza.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private LocationClientOption option;
	private boolean started;
	private final LocationListener relay = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
				l.onLocationChanged(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getOption() {
		return option;
	}

	@SuppressWarnings("MissingPermission")
	public void start() {
		if (!started) {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, relay, Looper.getMainLooper());
			started = true;
		}
	}

	public void stop() {
		if (started) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(relay);
			started = false;
		}
	}

	public void addListener(LocationListener listener) {
		listeners.add(listener);
	}

	public void removeAllListener() {
		listeners.clear();
	}

	public boolean isStarted() {
		return started;
	}
}
