package com.ellaza.android.mapbarmap.db;

import android.content.Context;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.query.bean.Poi;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

/**
 * Sets the program's often addresses from this part of the app's places.
 */
public class OftenAddressSetter extends cn.com.mirarex.android.navidog4x.util.db.OftenAddressSetter {
	/** Puts poi into slot trench (1 home, 2 company), for the page showing viewer. */
	public static void strategy2(Context context, Poi poi, int trench, OnEventListener listener, BaseViewer viewer) {
		POIObject o = new POIObject();
		o.setName(poi.getName());
		o.setAddress(poi.getAddress());
		o.setLat(poi.getLat());
		o.setLon(poi.getLon());
		strategy1(context, o, trench, listener);
	}
}
