/*
 * Continues resuming an unfinished group once it has been read: on success it prepares uploading
 * and plans the current group's route again; on a lapsed sign-in it asks the user to sign in
 * again.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * The unfinished group was read again: uploading starts and its route is planned anew. The
 * listener hears the answer.
 */
class ResumeGroupCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;
	final Listener.SimpleListener<GroupUserController.GroupChangeType> listener;

	ResumeGroupCallback(GroupUserController controller, Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.SUCCESS) {
			controller.prepareUploadLocal(null);
			controller.resumeNaviStartRoute(controller.getCurrentGroup());
		} else if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		}
		// The caller's listener may be null; when set, it hears every result, failures included,
		// after the handling above.
		if (listener != null) {
			listener.onEvent(type);
		}
	}
}
