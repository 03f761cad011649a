// Stand-in for the POI search SDK's SearchManager (search-mode switch).
package com.ellaza.android.search;

public class SearchManager {

	/** true: searches run on the offline data; false: online. */
	public static boolean OFFLINE = true;
}
