/*
 * Holds the results of the most recent POI search.
 */
package com.ellaza.android.manager.search.poi;

import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * The last POI search's results.
 */
public class PoiSearchHelper {
	private static final PoiSearchHelper instance = new PoiSearchHelper();
	/**
	 * Final, so clearResult empties the same list every caller sees.
	 */
	private final List<Poi> results = new ArrayList<Poi>();

	public static PoiSearchHelper getInstance() {
		return instance;
	}

	public void clearResult() {
		results.clear();
	}

	public boolean hasResult() {
		return !results.isEmpty();
	}
}
