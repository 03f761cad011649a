/*
 * Handles the answer to a join-by-code request. Success and already-joined both enter the first
 * group in the list, a lapsed sign-in prompts re-authentication, and other failures become a user
 * message only when no listener was given; a given listener hears every outcome last.
 */
package com.ellaza.android.controller;

import com.ellaza.android.manager.groupnavi.GroupMessageManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TipUtil;

/**
 * The answer to joining by code: a joined group (new or already) is entered; the listener, when
 * given, hears the answer, otherwise the user is told why joining failed.
 */
class JoinGroupCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;
	final Listener.SimpleListener<GroupUserController.GroupChangeType> listener;
	final String groupCode;

	JoinGroupCallback(GroupUserController controller, Listener.SimpleListener<GroupUserController.GroupChangeType> listener, String groupCode) {
		this.controller = controller;
		this.listener = listener;
		this.groupCode = groupCode;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		switch (type) {
		case SUCCESS:
		case GROUP_HAS_JOINED:
			// false marks this as a joined group rather than a created one; an empty group list
			// would throw here.
			controller.enterGroup(controller.getGroupList().get(0), false);
			break;
		case AUTHENTICATE_FAILED:
			controller.showReAuthenticateDialog(null, null);
			break;
		default:
			if (listener == null) {
				// Full, missing and dissolved groups get their own messages, the missing one
				// naming the code that was tried; any other type yields null and falls back to the
				// error tip.
				String msg = type == GroupUserController.GroupChangeType.GROUP_FULL ? "群组人数已满"
						: type == GroupUserController.GroupChangeType.NO_RESULT ? "群组" + groupCode + "不存在"
						: type == GroupUserController.GroupChangeType.GROUP_HAS_DISSOLVED ? "群组已解散" : null;
				if (msg != null) {
					GroupMessageManager.getInstance().showMessage(msg);
				} else {
					TipUtil.showErrorTip();
				}
			}
		}
		// Runs after the switch for every type, so a listener also hears SUCCESS after the group
		// has been entered.
		if (listener != null) {
			listener.onEvent(type);
		}
	}
}
