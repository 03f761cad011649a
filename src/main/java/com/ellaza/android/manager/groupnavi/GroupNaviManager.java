/*
 * Lets other pages join a group or reload its members. Each request goes to GroupUserController's
 * shared instance.
 */
package com.ellaza.android.manager.groupnavi;

import com.ellaza.android.controller.GroupUserController;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Group navigation entry points from outside the group pages.
 */
public class GroupNaviManager {
	private static final GroupNaviManager instance = new GroupNaviManager();

	public static GroupNaviManager getInstance() {
		return instance;
	}

	/** Joins the group with code (an invite link); listener may be null. */
	public void joinGroup(String code, Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// code and listener are passed through unchanged; this method adds no checks of its own.
		GroupUserController.getInstance().joinGroup(code, listener);
	}

	/** Reads the current group's members again. */
	public void refresh() {
		// Delegates the whole reload.
		GroupUserController.getInstance().updateGroupUserData();
	}
}
