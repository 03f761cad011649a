// Stand-in for the offline POI search engine's set-up: remembers the data folder the offline
// searchers read from, and gives the hot POI types of the data.
package com.ellaza.android.search.offline;

import android.content.Context;
import android.view.Display;

import com.ellaza.android.search.SearchData;
import com.ellaza.android.search.poi.InfoTypeObject;

import java.util.List;

public class MPoiSearcher {

	private static String searchPath;

	public static void initSearchPath(String path, Context context, String product, String key,
			Display display, boolean offline, int pageSize, int maxCount) {
		searchPath = path;
	}

	public static String getSearchPath() {
		return searchPath;
	}

	/** The hot POI types of the offline data. */
	public static List<InfoTypeObject> getNaviTypeHot() {
		return SearchData.hotTypes();
	}
}
