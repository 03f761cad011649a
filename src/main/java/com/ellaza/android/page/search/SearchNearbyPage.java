/*
 * Keeps one SearchNearbyPageData for the page's life; it adds nothing to the shared fields of
 * AbsSearchPageData.
 */
package com.ellaza.android.page.search;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * Search around the current position.
 */
public class SearchNearbyPage extends BasePage {
	private final SearchNearbyPageData data = new SearchNearbyPageData();

	@Override
	public SearchNearbyPageData getPageData() {
		return data;
	}

	public static class SearchNearbyPageData extends AbsSearchPageData {
	}
}
