// Stand-in for the POI search SDK's result page.
package com.ellaza.android.search.poi;

import java.util.List;

public class POISearchResult {

	private final List<POIObject> list;
	private final boolean offline;

	private final int totalCount;
	private final int pageIndex;
	private final int pageCount;

	public POISearchResult(List<POIObject> list, boolean offline) {
		this(list, offline, list.size(), 1, 1);
	}

	public POISearchResult(List<POIObject> list, boolean offline, int totalCount, int pageIndex, int pageCount) {
		this.list = list;
		this.offline = offline;
		this.totalCount = totalCount;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<POIObject> getList() {
		return list;
	}

	public boolean isOffline() {
		return offline;
	}
}
