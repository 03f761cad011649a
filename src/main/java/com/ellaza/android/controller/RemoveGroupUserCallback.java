/*
 * Handles the result of removing members. On success the removed ids leave the controller's cached
 * member list and its listeners are told; a lapsed sign-in asks the user to sign in again; any
 * other result shows an error tip.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.groupnavi.GroupNaviUser;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TipUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The owner removed members: they leave the member list.
 */
class RemoveGroupUserCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;
	final String[] removeUserIds;

	RemoveGroupUserCallback(GroupUserController controller, String[] removeUserIds) {
		this.controller = controller;
		this.removeUserIds = removeUserIds;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.SUCCESS) {
			ArrayList<GroupNaviUser> users = controller.getGroupUsers();
			if (users != null) {
				// The iterator's remove() edits the list in place while walking it; removing
				// through the list itself would throw ConcurrentModificationException.
				for (Iterator<GroupNaviUser> it = users.iterator(); it.hasNext();) {
					if (Arrays.asList(removeUserIds).contains(it.next().getUserid())) {
						it.remove();
					}
				}
			}
			// Listeners are told even when there was no cached list to edit.
			controller.sendUserDataListener();
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		} else {
			TipUtil.showErrorTip();
		}
	}
}
