package com.ellaza.android.mapbarmap.db;

import android.content.Context;

import com.ellaza.android.query.bean.Poi;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

/**
 * The program's favourites, read as this part of the app's places.
 */
public class FavoriteProviderUtil extends cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil {
	/** The often address in slot trench (1 home, 2 company), or null when it is not set. */
	public static Poi queryOftenAddressByTrench(Context context, int trench, boolean withDeleted) {
		POIObject o = queryOfenAddresses(context, withDeleted).get(trench - 1);
		if (o == null) {
			return null;
		}
		Poi poi = new Poi();
		poi.setName(o.getName());
		poi.setAddress(o.getAddress());
		poi.setLat(o.getLat());
		poi.setLon(o.getLon());
		return poi;
	}
}
