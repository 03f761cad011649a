/*
 * Two purposes, each carrying the fixed Chinese label of its pick button: "set as home" or "set as
 * company".
 */
package com.ellaza.android.bean;

/**
 * What a place is picked in the search centre for.
 */
public enum SpecifyPoiPurpose {
	HOME("设为家"), COMPANY("设为公司");

	private final String searchResultButtonName;

	SpecifyPoiPurpose(String searchResultButtonName) {
		this.searchResultButtonName = searchResultButtonName;
	}

	/** The text of the result's pick button. */
	public String getSearchResultButtonName() {
		return searchResultButtonName;
	}
}
