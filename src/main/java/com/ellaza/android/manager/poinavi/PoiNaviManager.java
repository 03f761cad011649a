/*
 * Starts navigation to a chosen place by handing it to NaviController.
 */
package com.ellaza.android.manager.poinavi;

import android.content.Context;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.query.bean.Poi;

/**
 * Starts navigation to a place.
 */
public class PoiNaviManager {
	private static final PoiNaviManager instance = new PoiNaviManager();

	public static PoiNaviManager getInstance() {
		return instance;
	}

	public void startNavi(Context context, Poi poi) {
		// The Poi is passed on as given.
		NaviController.getInstance().navigateTo(poi);
	}
}
