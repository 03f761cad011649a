/*
 * Builds engine instances: getInstance returns a new PoiSearch on every call, so each search
 * attempt gets its own engine.
 */
package com.ellaza.enavi.ar.poisearch;

import com.ellaza.poiquery.PoiSearch;

public class PoiSearchCreator {
	public static PoiSearch getInstance() {
		return new PoiSearch();
				
	}

	public static class InstanceHolder {
		private static final PoiSearch INSTANCE = new PoiSearch();
	}
}
