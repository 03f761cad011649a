/*
 * Keeps one shared map of fetched group member data, keyed by address.
 */
package com.ellaza.android.manager.groupnavi;

import java.util.HashMap;
import java.util.Map;

/**
 * Member pictures and names fetched for the group pages, by address.
 */
public class GroupCacheManager {
	private static final GroupCacheManager instance = new GroupCacheManager();
	/**
	 * A plain HashMap handed out as it is, so callers read and write it directly.
	 */
	private final Map<String, Object> cache = new HashMap<String, Object>();

	public static GroupCacheManager getInstance() {
		return instance;
	}

	public Map<String, Object> getCache() {
		return cache;
	}
}
