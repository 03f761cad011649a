/*
 * Singleton snapshot of group members for the map: refresh replaces it with GroupUserController's
 * current users, and clear empties it.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.groupnavi.GroupNaviUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The group members shown on the map.
 */
public class GroupMapController {
	private static final GroupMapController instance = new GroupMapController();
	/**
	 * Holds references, so its GroupNaviUser objects are shared with GroupUserController.
	 */
	private final List<GroupNaviUser> shown = new ArrayList<GroupNaviUser>();

	public static GroupMapController getInstance() {
		return instance;
	}

	public void clear() {
		shown.clear();
	}

	/** Shows the current group's members as last reported. */
	public void refresh() {
		// Cleared first, so a null member list leaves the snapshot empty rather than stale.
		shown.clear();
		List<GroupNaviUser> users = GroupUserController.getInstance().getGroupUsers();
		if (users != null) {
			shown.addAll(users);
		}
	}
}
