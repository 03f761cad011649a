/*
 * Handles a position upload result: only the arrival confirmation and a lapsed sign-in are acted
 * on, and every other result is ignored.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * A position was uploaded: the server now knows of the arrival; a lapsed sign-in asks to sign in
 * again.
 */
class UploadLocationCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;

	UploadLocationCallback(GroupUserController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.SUCCESS_NOTIFY_SERVER_ARRIVED_DES) {
			// Records on the controller that the server has confirmed arrival at the destination.
			controller.arriveDesHandled = true;
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		}
	}
}
