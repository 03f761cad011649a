// Stand-in for the POI query SDK's reverse geocoder: names a point by the nearest POI of the search
// data (SearchData) within 1 km; answers on the main thread with op 2 (found) or 3 (failed, error 1
// nothing near).
package com.ellaza.poiquery;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.search.SearchData;
import com.ellaza.navi.RouteBase;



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
		float best = 1000;
		for (com.ellaza.android.search.poi.POIObject poi : SearchData.search(null, null, null, 0, 0, 0, 0, 1, Integer.MAX_VALUE, true, false).getList()) {
			float d = RouteBase.distance(point, new Point(poi.getLon(), poi.getLat()));
			if (d <= best) {
				best = d;
				found = new ReverseGeocoderDetail();
				found.poiName = poi.getName();
			}
		}
		final ReverseGeocoderDetail detail = found;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (id == requestId) {
					result = detail;
					eventHandler.onReverseGeoRequest(ReverseGeocoder.this, detail != null ? 2 : 3, detail != null ? 0 : 1, detail);
				}
			}
		});
	}
}
