/*
 * A single shared manager, created lazily by the holder class on the first getInstance call;
 * alongRouteSearch just starts the given search.
 */
package com.ellaza.enavi.ar.poisearch;

public class PoiSearchManager {
	private PoiSearchManager() {
		
	}
	
	public static PoiSearchManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	public static class InstanceHolder {
		private static final PoiSearchManager INSTANCE = new PoiSearchManager();
	}
	
	public void alongRouteSearch(AlongRoutePoiSearch alongRoutePoiSearch) {
		alongRoutePoiSearch.search();
	}
	
}
