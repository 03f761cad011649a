/*
 * Registers one engine-session handler that forwards tracking and reroute events to the app's
 * event bus; a static flag makes every later init call a no-op.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.navi.NaviSession;

/**
 * Joins the navi engine's session events to the app's events, once.
 */
public class NaviInitHelper {
	private static boolean done;

	public static void init() {
		if (done) {
			return;
		}
		// Set before the handler is added, so only the first call ever registers one.
		done = true;
		NaviSession.getInstance().addEventHandler(new NaviSession.EventHandler() {
			@Override
			public void onNaviSessionEvent(int event, Object arg) {
				// Any event other than these two is ignored.
				if (event == 8) { // tracking
					EventManager.getInstance().sendToCycle(R.id.event_navi_data_change);
				} else if (event == 4) { // rerouted
					EventManager.getInstance().sendToCycle(R.id.event_navi_reroute_success);
				}
			}
		});
	}
}
