/*
 * Shows group-related messages to the user as toasts.
 */
package com.ellaza.android.manager.groupnavi;

import com.ellaza.android.util.ToastUtil;

/**
 * Tells the user what happened to the group.
 */
public class GroupMessageManager {
	private static final GroupMessageManager instance = new GroupMessageManager();

	public static GroupMessageManager getInstance() {
		return instance;
	}

	public void showMessage(String msg) {
		// Passes msg straight to ToastUtil.
		ToastUtil.show(msg);
	}
}
