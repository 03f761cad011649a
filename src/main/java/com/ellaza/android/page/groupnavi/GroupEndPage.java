/*
 * The page keeps one data object for its whole life, and getPageData returns that same instance
 * each time, so values set on it stay.
 */
package com.ellaza.android.page.groupnavi;

import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;

/**
 * The end of a group navigation: arrived (enter type 0 / -1), route failed (1), or a group with no
 * destination (2).
 */
public class GroupEndPage extends BasePage {
	private final GroupEndPageData data = new GroupEndPageData();

	@Override
	public GroupEndPageData getPageData() {
		return data;
	}

	public static class GroupEndPageData extends PageData {
		/**
		 * Defaults to 0, which the class comment files under arrived.
		 */
		private int enterType;
		private boolean firstCreate;

		public void setEnterType(int enterType) {
			this.enterType = enterType;
		}

		public void setFirstCreate(boolean firstCreate) {
			this.firstCreate = firstCreate;
		}
	}
}
