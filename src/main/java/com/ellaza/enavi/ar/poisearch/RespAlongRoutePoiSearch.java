/*
 * Result of an along-route search: the mapped POI list and status, with query settings read from
 * the engine it holds.
 */
package com.ellaza.enavi.ar.poisearch;

import com.ellaza.poiquery.PoiSearch;

import java.util.ArrayList;

public class RespAlongRoutePoiSearch extends AbsResp {
	private ArrayList<Poi> poiList;
	public RespAlongRoutePoiSearch(PoiSearch poiSearch, ArrayList<Poi> poiList, EnumRespStatus status) {
		this.poiSearch = poiSearch;
		this.status = status;
		this.poiList = poiList;
	}
	
	/**
	 * As built in AlongRoutePoiSearch, this list is empty rather than null when the engine returns
	 * no items.
	 */
	public ArrayList<Poi> loadAllPoiItem(){
		return poiList;
		 
	}
	
	public void onEvent(RespAlongRoutePoiSearch resp) {
		
	}

}
