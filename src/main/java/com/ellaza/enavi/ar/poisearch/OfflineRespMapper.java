/*
 * Copies an engine PoiItem into a Poi, storing the numeric distance as text through String.valueOf
 * and the type name as the type code.
 */
package com.ellaza.enavi.ar.poisearch;

import com.ellaza.poiquery.PoiItem;

public class OfflineRespMapper {

	public static Poi mapPoiItem(PoiItem poiItem) {
		Poi poi = new Poi();
		poi.setName(poiItem.name);
		poi.setAddress(poiItem.address);
		poi.setPoint((poiItem.position));
		poi.setNaviLocation((poiItem.entryPoint));
		poi.setPhone(poiItem.phoneNum);
		poi.setDistance(String.valueOf(poiItem.distance));
		poi.setTypeCode(poiItem.typeName);
		return poi;
	}

}
