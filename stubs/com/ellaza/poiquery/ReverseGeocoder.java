// Stand-in for the POI query SDK's reverse geocoder: names a point by the nearest POI of
// stubs/standin/data/ar_pois.txt within 1 km; answers on the main thread with op 2 (found) or 3
// (failed, error 1 nothing near, 3 data unreadable).
package com.ellaza.poiquery;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.navi.RouteBase;

import java.io.IOException;

import standin.StandInServer;

public class ReverseGeocoder {
	public interface EventHandler {
		void onReverseGeoRequest(ReverseGeocoder geocoder, int opCode, int errorCode, ReverseGeocoderDetail result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final EventHandler eventHandler;
	private int dataPreference;
	private ReverseGeocoderDetail result;
	private int requestId;

	public ReverseGeocoder(EventHandler eventHandler, Object data) {
		this.eventHandler = eventHandler;
	}

	public void setDataPreference(int preference) {
		dataPreference = preference;
	}

	public int getDataPreference() {
		return dataPreference;
	}

	public void cancel() {
		requestId++;
	}

	public ReverseGeocoderDetail getResult() {
		return result;
	}

	public void start(Point point) {
		final int id = ++requestId;
		ReverseGeocoderDetail found = null;
		int error = 1;
		try {
			float best = 1000;
			for (String line : StandInServer.data("ar_pois.txt").split("\n")) {
				String[] f = line.trim().split("\\|");
				if (f.length < 4) {
					continue;
				}
				float d = RouteBase.distance(point, new Point(Integer.parseInt(f[2]), Integer.parseInt(f[3])));
				if (d <= best) {
					best = d;
					found = new ReverseGeocoderDetail();
					found.poiName = f[1];
				}
			}
		} catch (IOException e) {
			error = 3;
		}
		final ReverseGeocoderDetail detail = found;
		final int err = error;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (id == requestId) {
					result = detail;
					eventHandler.onReverseGeoRequest(ReverseGeocoder.this, detail != null ? 2 : 3, detail != null ? 0 : err, detail);
				}
			}
		});
	}
}
