// Stand-in for the map engine's GPS tracker: tells its handlers 0 connected on the first fix,
// 1 lost when no satellite is used in the fix, 12 regained on the next fix after that.
package com.ellaza.mapdal;

import android.location.GpsSatellite;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GpsTracker {
	public interface GPSEventHandler {
		void onGPSEvent(int event, Object data);
	}

	private static final GpsTracker INSTANCE = new GpsTracker();
	private final List<GPSEventHandler> handlers = new ArrayList<GPSEventHandler>();
	private boolean connected;
	private boolean lost;

	public static GpsTracker getInstance() {
		return INSTANCE;
	}

	public void registerGpsTrackerListener(GPSEventHandler handler, Object data) {
		handlers.add(handler);
	}

	private void post(int event) {
		for (GPSEventHandler h : new ArrayList<GPSEventHandler>(handlers)) {
			h.onGPSEvent(event, null);
		}
	}

	public void onLocationChanged(Location location) {
		if (!connected) {
			connected = true;
			post(0);
		} else if (lost) {
			lost = false;
			post(12);
		}
	}

	public void onSatelliteStatusChanged(Iterable<GpsSatellite> satellites) {
		int used = 0;
		for (GpsSatellite s : satellites) {
			if (s.usedInFix()) {
				used++;
			}
		}
		if (connected && used == 0 && !lost) {
			lost = true;
			post(1);
		}
	}
}
