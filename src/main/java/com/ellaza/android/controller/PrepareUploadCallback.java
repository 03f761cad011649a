/*
 * Handles the answer to preparing position upload and drives the optional waiting ChangeCallback.
 * Success restarts the upload and member-refresh runnables on the shared handler and completes the
 * task. Other outcomes either prompt re-authentication or schedule another prepare attempt, then
 * pass the type to the task.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * The server is ready for this member's positions: the upload and member-refresh loops start and
 * the waiting task completes. On failure the request is tried again after an interval.
 */
class PrepareUploadCallback implements Listener.SimpleListener<GroupUserController.GroupChangeType> {
	final GroupUserController controller;
	final GroupUserController.ChangeCallback task;

	PrepareUploadCallback(GroupUserController controller, GroupUserController.ChangeCallback task) {
		this.controller = controller;
		this.task = task;
	}

	@Override
	public void onEvent(GroupUserController.GroupChangeType type) {
		if (type == GroupUserController.GroupChangeType.SUCCESS) {
			// Removing before posting keeps one copy of each loop queued; a repeated success would
			// otherwise leave duplicates.
			GlobalUtil.getHandler().removeCallbacks(controller.uploadLocationRunnable);
			GlobalUtil.getHandler().removeCallbacks(controller.updateUserDataRunnable);
			GlobalUtil.getHandler().post(controller.uploadLocationRunnable);
			GlobalUtil.getHandler().post(controller.updateUserDataRunnable);
			if (task != null) {
				task.finishChange();
			}
			// Returning here keeps a success from also reaching dispatchChange below.
			return;
		}
		if (type == GroupUserController.GroupChangeType.AUTHENTICATE_FAILED) {
			controller.showReAuthenticateDialog(null, null);
		} else {
			// No retry follows an authentication failure; every other failure posts
			// prepareUploadRunnable again after PREPARE_UPLOAD_INTERVAL_MS.
			GlobalUtil.getHandler().postDelayed(controller.prepareUploadRunnable, GroupUserController.PREPARE_UPLOAD_INTERVAL_MS);
		}
		// With a null task, outcomes only affect the dialog and the handler queue.
		if (task != null) {
			task.dispatchChange(type);
		}
	}
}
