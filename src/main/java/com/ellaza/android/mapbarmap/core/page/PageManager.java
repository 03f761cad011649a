package com.ellaza.android.mapbarmap.core.page;

/**
 * Opens pages on the page stack.
 */
public class PageManager {
	public static void go(BasePage page) {
		BackStackManager.getInstance().push(page, 0, -1);
	}

	/** Opens page; when it closes, its result reaches the page below with requestCode. */
	public static void goForResult(BasePage page, int requestCode) {
		BackStackManager.getInstance().push(page, 0, requestCode);
	}
}
