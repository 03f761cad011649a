/*
 * Keeps per-group state in memory while the app runs, keyed by group id.
 */
package com.ellaza.android.manager.groupnavi;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-group state kept while the app runs, by group id.
 */
public class GroupNaviStateManager {
	private static final GroupNaviStateManager instance = new GroupNaviStateManager();
	private final Map<String, Object> states = new HashMap<String, Object>();

	public static GroupNaviStateManager getInstance() {
		return instance;
	}

	public void deleteGroupState(String groupId) {
		// An unknown id does nothing.
		states.remove(groupId);
	}

	public void clear() {
		// Drops the state of every group at once.
		states.clear();
	}
}
