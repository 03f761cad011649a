// Stand-in for the POI search SDK's searcher: searches the POI data file (SearchData) and
// answers through the listener with a result page.
package com.ellaza.android.search.poi;

import android.content.Context;

import com.ellaza.android.search.SearchData;
import com.ellaza.android.search.SearcherListener;

import java.util.ArrayList;
import java.util.List;

public class POISearcherImpl {

	private static int lastRequestId;

	private SearcherListener listener;

	public POISearcherImpl(Context context) {
	}

	public void setOnResultListener(SearcherListener listener) {
		this.listener = listener;
	}

	/** The POI labelled name on the map at lat/lon (within 200 m). */
	public void searchPoiByLabel(String name, String city, int lat, int lon, boolean offline) {
		answer(SearchData.search(name, null, city, lat, lon, 200, 0, 1, 10, offline, false));
	}

	public void searchPoiById(String nid, String region, boolean offline) {
		List<POIObject> found = new ArrayList<POIObject>();
		for (POIObject poi : SearchData.search(null, null, region, 0, 0, 0, 0, 1, 1000, offline, false).getList()) {
			if (poi.getNid().equals(nid)) {
				found.add(poi);
			}
		}
		answer(new POISearchResult(found, offline));
	}

	public void searchPoiByKeyword(String keyword, String city, int lat, int lon, String sort, String page, boolean offline) {
		answer(SearchData.search(keyword, null, city, lat, lon, 0, Integer.parseInt(sort), Integer.parseInt(page), 10, offline, false));
	}

	/** Within 5 km of lat/lon. */
	public void searchNearPoiByKeyword(String keyword, String city, int lat, int lon, String sort, String page, boolean offline) {
		answer(SearchData.search(keyword, null, city, lat, lon, 5000, Integer.parseInt(sort), Integer.parseInt(page), 10, offline, false));
	}

	/**
	 * POIs like keyword of type typeCode (empty: any) in city, within radius metres of lat/lon
	 * (0: any distance); sort 1 cheapest first, else nearest first; page (from 1) of pageSize.
	 */
	public void searchPoiByType(String keyword, String typeCode, String city, int lat, int lon, int radius, int sort,
			int page, int pageSize, boolean offline) {
		answer(SearchData.search(keyword, typeCode, city, lat, lon, radius, sort, page, pageSize, offline, false));
	}

	private void answer(POISearchResult result) {
		int requestId = ++lastRequestId;
		if (listener != null) {
			listener.onResult(result, 0, requestId);
		}
	}
}
