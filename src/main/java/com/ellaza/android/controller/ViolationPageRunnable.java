/*
 * Posted by dealNotificaitonBody to open a prepared violation car list page on the handler's
 * thread, then clear ViolationManager.pendingPage.
 */
package com.ellaza.android.controller;

import com.ellaza.android.manager.violation.ViolationManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.page.violation.ViolationCarListPage;

class ViolationPageRunnable implements Runnable {
	final OutBeginController controller;
	final ViolationCarListPage page;

	ViolationPageRunnable(OutBeginController controller, ViolationCarListPage page) {
		this.controller = controller;
		this.page = page;
	}

	@Override
	public void run() {
		PageManager.go(page);
		ViolationManager.pendingPage = null;
	}
}
