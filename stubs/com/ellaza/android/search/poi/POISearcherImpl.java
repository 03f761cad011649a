// Stand-in for the POI search SDK's searcher. No POI data is loaded yet, so every search
// answers, through the listener, with an empty result page.
package com.ellaza.android.search.poi;

import android.content.Context;

import com.ellaza.android.search.SearcherListener;

import java.util.ArrayList;

public class POISearcherImpl {

	private static int lastRequestId;

	private SearcherListener listener;

	public POISearcherImpl(Context context) {
	}

	public void setOnResultListener(SearcherListener listener) {
		this.listener = listener;
	}

	public void searchPoiByLabel(String name, String city, int lat, int lon, boolean offline) {
		answer(offline);
	}

	public void searchPoiById(String nid, String region, boolean offline) {
		answer(offline);
	}

	public void searchPoiByKeyword(String keyword, String city, int lat, int lon, String sort, String page, boolean offline) {
		answer(offline);
	}

	public void searchNearPoiByKeyword(String keyword, String city, int lat, int lon, String sort, String page, boolean offline) {
		answer(offline);
	}

	private void answer(boolean offline) {
		int requestId = ++lastRequestId;
		if (listener != null) {
			listener.onResult(new POISearchResult(new ArrayList<POIObject>(), offline), 0, requestId);
		}
	}
}
