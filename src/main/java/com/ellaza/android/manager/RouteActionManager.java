/*
 * Checks the shared route plan and starts routing. Both ends must be present and available; then
 * the config's page opens and its operation hears of success, otherwise the operation only hears
 * of failure. routeTo and rerouteTo set the end first and then run the same check.
 */
package com.ellaza.android.manager;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.Poi;

/**
 * Starts route plans: a plan needs a start and an end with positions; when it has them the
 * config's page opens and its operation hears of success, otherwise of failure.
 */
public class RouteActionManager {
	private static final RouteActionManager instance = new RouteActionManager();

	public static RouteActionManager getInstance() {
		return instance;
	}

	public void route(NaviConfig config) {
		RoutePoisInfo info = RoutePlanManager.getInstance().getPoisInfo();
		boolean ok = info.getStartPoi() != null && info.getStartPoi().isAvailable() && info.getEndPoi() != null
				&& info.getEndPoi().isAvailable();
		// A null page skips opening a page, but the operation still hears of success.
		if (ok && config.getPage() != null) {
			PageManager.go(config.getPage());
		}
		if (config.getOperation() != null) {
			if (ok) {
				config.getOperation().onRouteSuccess();
			} else {
				config.getOperation().onRouteFailed();
			}
		}
	}

	/** A new plan from the current start to end. */
	public void routeTo(Poi end, NaviConfig config) {
		// The end is written to the shared plan before the check, so it stays there even when
		// routing fails.
		RoutePlanManager.getInstance().getPoisInfo().setEndPoi(end);
		route(config);
	}

	/** A new plan to end during navigation. */
	public void rerouteTo(Poi end) {
		routeTo(end, NaviConfig.getConfigInstance(null));
	}
}
