/*
 * Thin facade over the PoiSearchHelper singleton for the search pages, plus a static flag for
 * searches started from outside.
 */
package com.ellaza.android.controller;

import com.ellaza.android.manager.search.poi.PoiSearchHelper;

/**
 * Search state shared by the search pages.
 */
public class SearchController {
	/** The search was asked for by an outside caller. */
	public static boolean fromOutCall;

	/**
	 * The holder class creates the instance only when INSTANCE is first read, through JVM class
	 * initialisation.
	 */
	public static class InstanceHolder {
		public static final SearchController INSTANCE = new SearchController();
	}

	/** Whether the last search has results to show. */
	public boolean hasResult() {
		return PoiSearchHelper.getInstance().hasResult();
	}

	/** Forgets the last search. */
	public void release() {
		PoiSearchHelper.getInstance().clearResult();
	}
}
