// Stand-in for the offline POI search engine's set-up: remembers the data folder the offline
// searchers read from.
package com.ellaza.android.search.offline;

import android.content.Context;
import android.view.Display;

public class MPoiSearcher {

	private static String searchPath;

	public static void initSearchPath(String path, Context context, String product, String key,
			Display display, boolean offline, int pageSize, int maxCount) {
		searchPath = path;
	}

	public static String getSearchPath() {
		return searchPath;
	}
}
