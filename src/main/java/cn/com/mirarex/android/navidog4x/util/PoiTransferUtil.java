/*
 * Turns engine and search POIs into the app's POIObject. Engine objects go through
 * POIObject.valueOf, while search items are copied field by field. transferPOI accepts any object
 * and returns null for types it does not handle.
 */
package cn.com.mirarex.android.navidog4x.util;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.search.poi.POISearchResult;

import java.util.List;

/**
 * 引擎、搜索结果中的POI转为应用的POIObject
 */
public class PoiTransferUtil {

	public static POIObject transferToPOI(MPoiObject mPoi) {
		return POIObject.valueOf(mPoi);
	}

	/**
	 * A search result page gives its first item, a single search item gives itself; null when
	 * there is none.
	 */
	public static POIObject transferPOI(Object data) {
		com.ellaza.android.search.poi.POIObject item = null;
		// Only the first item of a result page is used; a null or empty list yields null.
		if (data instanceof POISearchResult) {
			List<com.ellaza.android.search.poi.POIObject> list = ((POISearchResult) data).getList();
			if (list != null && !list.isEmpty()) {
				item = list.get(0);
			}
		} else if (data instanceof com.ellaza.android.search.poi.POIObject) {
			item = (com.ellaza.android.search.poi.POIObject) data;
		}
		if (item == null) {
			return null;
		}
		// Copies name, address, city, phone, nid and coordinates; every other field stays as a new
		// POIObject has it.
		POIObject poi = new POIObject();
		poi.setName(item.getName());
		poi.setAddress(item.getAddress());
		poi.setCity(item.getCity());
		poi.setPhone(item.getPhone());
		poi.setNid(item.getNid());
		poi.setLat(item.getLat());
		poi.setLon(item.getLon());
		return poi;
	}
}
