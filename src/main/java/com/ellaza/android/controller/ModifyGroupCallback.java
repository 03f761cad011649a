/*
 * Applies an owner's change locally once the server acknowledges it; the flag chooses between
 * updating the destination and updating the name.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.groupnavi.GroupBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * The server took the owner's change: the new destination (the server reports the old one until
 * it has it, hence the flag) or the new name applies here.
 */
class ModifyGroupCallback implements Listener.SuccinctListener {
	final GroupUserController controller;
	final GroupBean bean;
	final boolean modifyDestination;

	ModifyGroupCallback(GroupUserController controller, GroupBean bean, boolean modifyDestination) {
		this.controller = controller;
		this.bean = bean;
		this.modifyDestination = modifyDestination;
	}

	@Override
	public void onEvent() {
		if (modifyDestination) {
			// Set before modifyDestination runs, so the flag is already in place during the
			// update.
			controller.setHasOwnerModifyDesFlag(true);
			// Only the destination fields are read; the bean's group name is ignored in this
			// branch.
			controller.modifyDestination(bean.getDestName(), bean.getLat(), bean.getLon());
		} else {
			controller.modifyGroupName(bean.getGroupName());
		}
	}
}
