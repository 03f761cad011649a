/*
 * Base data for the search pages. Callers set the keyword and menu mode before opening a page, and
 * the page fills in poi and purpose when a place is picked, for the caller to read back.
 */
package com.ellaza.android.page.search;

import com.ellaza.android.bean.SpecifyPoiPurpose;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.viewer.search.MenuMode;

/**
 * What a search page is opened with (keyword, menu) and hands back (the chosen place, for what).
 */
public abstract class AbsSearchPageData extends PageData {
	private String keyword;
	private MenuMode menuMode;
	/**
	 * Null until a place has been chosen through setPoi.
	 */
	private Poi poi;
	private SpecifyPoiPurpose purpose;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMenuMode(MenuMode menuMode) {
		this.menuMode = menuMode;
	}

	public Poi getPoi() {
		return poi;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	public SpecifyPoiPurpose getPurpose() {
		return purpose;
	}

	public void setPurpose(SpecifyPoiPurpose purpose) {
		this.purpose = purpose;
	}
}
