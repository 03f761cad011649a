/*
 * Singleton for navigating to one place plus send-to-car bookkeeping: navigateTo sets the start to
 * the current position, then routes to the place with a config that shows the route browse page.
 * The send-to-car count and flags are only stored here.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.manager.RouteActionManager;
import com.ellaza.android.page.routebrowse.RouteBrowsePage;
import com.ellaza.android.query.bean.Poi;

/**
 * Navigation to one place, and the send-to-car places that arrive meanwhile.
 */
public class NaviController {
	private static final NaviController instance = new NaviController();
	private boolean send2CarPending;
	private boolean backgroundNavi;
	private int send2CarCount;

	public static NaviController getInstance() {
		return instance;
	}

	/** A place came from the phone or car; counted until it is looked at. */
	public void onSend2CarReceived() {
		send2CarCount++;
	}

	/** A place came during navigation; it is offered once navigation ends. */
	public void setSend2CarPending(boolean pending) {
		send2CarPending = pending;
	}

	/** Navigation started while the app is in the background. */
	public void setBackgroundNavi(boolean background) {
		backgroundNavi = background;
	}

	/** Plans the route from the current position to poi and shows it. */
	public void navigateTo(Poi poi) {
		// Only the start is set here; the destination goes to routeTo as an argument.
		com.ellaza.android.manager.RoutePlanManager.getInstance().getPoisInfo()
				.setStartPoi(MyPositionController.Holder.instance.getMyPositionPoi());
		// A new RouteBrowsePage is created on every call.
		RouteActionManager.getInstance().routeTo(poi, NaviConfig.getConfigInstance(new RouteBrowsePage()));
	}
}
