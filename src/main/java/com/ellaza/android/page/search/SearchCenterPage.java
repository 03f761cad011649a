/*
 * Keeps one SearchCenterPageData for the page's life, which adds an out-call flag to the shared
 * search fields.
 */
package com.ellaza.android.page.search;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * The search centre: search by keyword, or pick a place for a purpose.
 */
public class SearchCenterPage extends BasePage {
	private final SearchCenterPageData data = new SearchCenterPageData();

	@Override
	public SearchCenterPageData getPageData() {
		return data;
	}

	public static class SearchCenterPageData extends AbsSearchPageData {
		/**
		 * A boxed Boolean, so it is null until set, apart from true and false.
		 */
		private Boolean fromOutCall;

		public void setFromOutCall(Boolean fromOutCall) {
			this.fromOutCall = fromOutCall;
		}
	}
}
