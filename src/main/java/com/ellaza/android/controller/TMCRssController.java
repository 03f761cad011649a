/*
 * Starts route planning for traffic-subscription pushes. The Manager keeps a tmcrss intent that
 * arrives during start-up, replays it later on the main handler, and builds the start and end
 * points from the intent's string extras.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.manager.RouteActionManager;
import com.ellaza.android.manager.RoutePlanManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.routebrowse.RouteBrowsePage;
import com.ellaza.android.query.bean.Poi;

/**
 * Traffic subscriptions (page=tmcrss pushes): the subscribed route from ("startLat","startLon")
 * to ("endLat","endLon"), degrees, is planned; one that comes while the app starts waits until
 * start-up is done.
 */
public class TMCRssController {
	public static final TMCRssController sInstance = new TMCRssController();
	public final Manager manager = new Manager();

	public static class Manager {
		private Intent pending;

		/** Keeps a tmcrss intent to run once start-up is done. */
		public void saveRouteIntent(Intent intent) {
			// A missing "page" extra compares false, so only tmcrss intents are kept; a newer one
			// replaces an older one that has not been flushed yet.
			if ("tmcrss".equalsIgnoreCase(intent.getStringExtra("page"))) {
				pending = intent;
			}
		}

		/** The kept route runs once the start-up work queued on the main thread is done. */
		public void flushPendingData() {
			if (pending != null) {
				final Intent intent = pending;
				// The field is cleared before posting, so a second flush cannot replay the same
				// intent.
				pending = null;
				GlobalUtil.getHandler().post(new Runnable() {
					@Override
					public void run() {
						startRouteNavi(intent);
					}
				});
			}
		}

		public void startRouteNavi(Intent intent) {
			// Sets the start point and the home/company/TMC route flag on the shared plan before
			// routeTo() plans the route to the end point.
			RoutePlanManager.getInstance().getPoisInfo().setStartPoi(poi(intent, "start"));
			RoutePlanManager.getInstance().getPoisInfo().setHomeOrCompanyOrTmcRoute(true);
			RouteActionManager.getInstance().routeTo(poi(intent, "end"), NaviConfig.getConfigInstance(new RouteBrowsePage()));
		}

		/**
		 * Reads "<which>Lat" and "<which>Lon", for example "startLat" and "startLon", and converts
		 * each one with GISUtils.castToInt.
		 */
		private static Poi poi(Intent intent, String which) {
			Poi poi = new Poi();
			poi.setLat(GISUtils.castToInt(intent.getStringExtra(which + "Lat")));
			poi.setLon(GISUtils.castToInt(intent.getStringExtra(which + "Lon")));
			return poi;
		}
	}
}
