// Stand-in for the offline POI search engine's set-up: the searchers read the stand-in's own data
// file (SearchData), whatever folder is given; gives the hot POI types of the data.
package com.ellaza.android.search.offline;

import android.content.Context;
import android.view.Display;

import com.ellaza.android.search.SearchData;
import com.ellaza.android.search.poi.InfoTypeObject;

import java.util.List;

public class MPoiSearcher {

	public static void initSearchPath(String path, Context context, String product, String key,
			Display display, boolean offline, int pageSize, int maxCount) {
	}

	/** The hot POI types of the offline data. */
	public static List<InfoTypeObject> getNaviTypeHot() {
		return SearchData.hotTypes();
	}
}
