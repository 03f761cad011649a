// Stand-in for the POI search SDK's result page.
package com.ellaza.android.search.poi;

import java.util.List;

public class POISearchResult {

	private final List<POIObject> list;
	private final boolean offline;

	public POISearchResult(List<POIObject> list, boolean offline) {
		this.list = list;
		this.offline = offline;
	}

	public List<POIObject> getList() {
		return list;
	}

	public boolean isOffline() {
		return offline;
	}
}
