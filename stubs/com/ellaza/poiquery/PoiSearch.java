// Stand-in for the POI query SDK's search (online service and offline data alike): searches the
// POIs of stubs/standin/data/ar_pois.txt ("type|name|lon|lat|address|phone", 1e-5 degree) for the
// keyword along a route (within the max radius of it; with nearby forced, also within the range of
// the centre), nearest to the centre first, and answers on the main thread: event 4 with error 0
// (no items when nothing is found), or event 5 with error 13 when the data can't be read.
package com.ellaza.poiquery;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.navi.RouteBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

public class PoiSearch {
	public interface Listener {
		void onPoiSearch(int event);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<PoiItem> result = new ArrayList<PoiItem>();
	private Listener listener;
	private int error;
	private int dataPreference;
	private Point center;
	private int range = 5000;
	private int maxRadius = 500;
	private int maxResultNum = 50;
	private int maxDistance;
	private boolean nearBy;
	private String urlHost;
	private String keyword;
	private int searchId;

	public void setListener(Listener listener) { this.listener = listener; }
	public int getError() { return error; }
	public int getDataPreference() { return dataPreference; }
	public void setDataPreference(int preference) { dataPreference = preference; }
	public Point getCenter() { return center; }
	public void setCenter(Point center) { this.center = center; }
	public int getRange() { return range; }
	public void setRange(int range) { this.range = range; }
	public String getUrlHost() { return urlHost; }
	public void setUrlHost(String urlHost) { this.urlHost = urlHost; }
	public String getKeyword() { return keyword; }
	public void setCity(String city) { }
	public void forceNearBy(boolean nearBy) { this.nearBy = nearBy; }
	public void setMaxResultNum(int num) { maxResultNum = num; }
	public void setMaxDistance(int distance) { maxDistance = distance; }
	public void setMaxRadius(int radius) { maxRadius = radius; }
	public void enableCompensation(boolean enable) { }
	public boolean hasNextPage() { return false; }
	public void loadNextPage() { }
	public int getCurrentPoiNum() { return result.size(); }
	public PoiItem getPoiItemByIndex(int index) { return result.get(index); }

	public void clearResult() {
		result.clear();
	}

	public void cancelSearch() {
		searchId++;
		if (listener != null) {
			listener.onPoiSearch(2);
		}
	}

	public void searchAlongRoute(String keyword, RouteBase route) {
		this.keyword = keyword;
		result.clear();
		try {
			for (String line : StandInServer.data("ar_pois.txt").split("\n")) {
				String[] f = line.trim().split("\\|", -1);
				if (f.length < 6 || !(f[0].contains(keyword) || f[1].contains(keyword))) {
					continue;
				}
				PoiItem item = new PoiItem();
				item.typeName = f[0];
				item.name = f[1];
				item.position = new Point(Integer.parseInt(f[2]), Integer.parseInt(f[3]));
				item.entryPoint = item.position;
				item.address = f[4];
				item.phoneNum = f[5];
				item.distance = center == null ? 0 : (int) RouteBase.distance(center, item.position);
				if (toRoute(route, item.position) <= maxRadius && (!nearBy || item.distance <= range)
						&& (maxDistance <= 0 || item.distance <= maxDistance)) {
					int i = 0;
					while (i < result.size() && result.get(i).distance <= item.distance) {
						i++;
					}
					result.add(i, item);
				}
			}
			while (result.size() > maxResultNum) {
				result.remove(result.size() - 1);
			}
			error = 0;
		} catch (IOException e) {
			error = 13;
		}
		final int id = ++searchId;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (id == searchId && listener != null) {
					listener.onPoiSearch(error == 0 ? 4 : 5);
				}
			}
		});
	}

	/** Metres from a point to the nearest leg of the route. */
	private static float toRoute(RouteBase route, Point p) {
		float best = Float.MAX_VALUE;
		for (int i = 0; i < route.getSegmentNumber(); i++) {
			Point[] s = route.getSegmentFinePoints(i);
			float len = RouteBase.distance(s[0], s[1]);
			float a = RouteBase.distance(s[0], p);
			float b = RouteBase.distance(s[1], p);
			float d = Math.min(a, b);
			if (len > 0) {
				// Distance to the line, when the foot of the perpendicular lies on the leg.
				float t = (a * a - b * b + len * len) / (2 * len);
				if (t > 0 && t < len) {
					d = (float) Math.sqrt(Math.max(0, a * a - t * t));
				}
			}
			best = Math.min(best, d);
		}
		return best;
	}
}
