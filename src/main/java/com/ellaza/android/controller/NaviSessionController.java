/*
 * Holder singleton whose refresh only broadcasts the navi data-change event; screens listening for
 * it read the session data again themselves.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;

/**
 * The navigation session as the screens see it.
 */
public class NaviSessionController {
	public static class InstanceHolder {
		public static final NaviSessionController INSTANCE = new NaviSessionController();
	}

	/** The screens read the session's data again. */
	public void refresh() {
		EventManager.getInstance().sendToCycle(R.id.event_navi_data_change);
	}
}
