/*
 * Holds the group and the first-create flag until position-upload preparation ends, then starts
 * the route; PrepareUploadCallback drives it through finishChange or dispatchChange.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.groupnavi.GroupBean;
import com.ellaza.android.util.TipUtil;

/**
 * Entering a group: once the server is ready for positions, the route to the group's destination
 * is planned.
 */
class EnterGroupTask extends GroupUserController.ChangeCallback {
	final GroupUserController controller;
	final GroupBean bean;
	final boolean firstCreate;

	EnterGroupTask(GroupUserController controller, GroupBean bean, boolean firstCreate) {
		// ChangeCallback is an inner class of GroupUserController, so each instance must be bound
		// to an enclosing controller.
		controller.super();
		this.controller = controller;
		this.bean = bean;
		this.firstCreate = firstCreate;
	}

	@Override
	void onChange(GroupUserController.GroupChangeType type) {
		// PrepareUploadCallback already shows the re-authentication dialog for this type, so only
		// other failures get the error tip.
		if (type != GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			TipUtil.showErrorTip();
		}
	}

	@Override
	void onComplete() {
		controller.startRoute(bean, firstCreate);
	}
}
