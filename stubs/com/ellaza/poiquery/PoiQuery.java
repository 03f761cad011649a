// Stand-in for the online POI query SDK: holds the host URL per query kind (1 keyword query,
// 2 nearby query) that the developer overrides set.
package com.ellaza.poiquery;

import android.util.SparseArray;

public class PoiQuery {

	private static PoiQuery instance;
	private final SparseArray<String> hostUrls = new SparseArray<String>();

	public static synchronized PoiQuery getInstance() {
		if (instance == null) {
			instance = new PoiQuery();
		}
		return instance;
	}

	public void setHostUrl(int type, String url) {
		hostUrls.put(type, url);
	}

	public String getHostUrl(int type) {
		return hostUrls.get(type);
	}
}
