/*
 * Singleton that switches the shared NaviStatus flags for navigation. Ending clears NAVIGATING and
 * REAL_NAVI and then sends the navigating-change event so screens update; the config form of
 * exitNavi also runs its operation last, after the flags and the event. Group mode and map
 * tracking are toggled on the same flags.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.ExitNaviConfig;
import com.ellaza.android.manager.RoutePlanManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;

/**
 * Starts and ends navigation modes.
 */
public class NaviActionController {
	public static class InstanceHolder {
		public static final NaviActionController INSTANCE = new NaviActionController();
	}

	/** Ends navigation, then runs the config's operation. */
	public void exitNavi(ExitNaviConfig config) {
		// false is passed here, so an exit through a config is always treated as not arrived.
		endNavi(false);
		EventManager.getInstance().sendToCycle(R.id.event_navi_navigating_change);
		if (config.getOperation() != null) {
			// A null operation is skipped; otherwise it runs synchronously on the caller's thread.
			config.getOperation().run();
		}
	}

	/** Ends navigation; arrived tells whether the destination was reached. */
	public void endNavi(boolean arrived) {
		NaviStatus.NAVIGATING.setActive(false);
		NaviStatus.REAL_NAVI.setActive(false);
	}

	/** Forgets the planned route's places. */
	public void resetRoute() {
		RoutePlanManager.getInstance().getPoisInfo().setStartPoi(null);
		RoutePlanManager.getInstance().getPoisInfo().setEndPoi(null);
	}

	public void setGroupNaviMode(boolean on) {
		NaviStatus.GROUP_NAVI.setActive(on);
	}

	private boolean exitConfirmed;
	private boolean arNavi;

	/** Ends navigation with nothing run after; the screens hear it. */
	public void exitNavi(boolean arrived) {
		endNavi(arrived);
		EventManager.getInstance().sendToCycle(R.id.event_navi_navigating_change);
	}

	/** The map follows the car again. */
	public void continueNavi() {
		// Setting TRACK_NAVI also turns the derived UNTRACK_NAVI off while navigating.
		NaviStatus.TRACK_NAVI.setActive(true);
		EventManager.getInstance().sendToCycle(R.id.event_navi_track_change);
	}

	/** Whether the user has confirmed leaving navigation. */
	public void setExitConfirmed(boolean confirmed) {
		exitConfirmed = confirmed;
	}

	/** Navigation goes on in the AR view (on) or on the map. */
	public void startArNavi(boolean on) {
		arNavi = on;
	}

	/** The route the engine navigates, or null. */
	public RouteBase getCurrentRoute() {
		// Reads straight from the engine session; endNavi does not touch the session.
		return NaviSession.getInstance().getRoute();
	}
}
