/*
 * Base for search results: the query settings it reports are read from the engine instance it
 * holds, not from the request parameters. Subclass constructors set status, and event is set
 * separately through setEvent.
 */
package com.ellaza.enavi.ar.poisearch;

import android.graphics.Point;

import com.ellaza.poiquery.PoiSearch;

abstract public class AbsResp {
	protected  PoiSearch poiSearch;
	//必须在构造函数中初始化
	protected EnumRespStatus status;
	public EnumRespStatus getStatus() {
		return status;
	}
	private EnumRespStatus event;
	public EnumDataPreference getPreference(){
		// Unknown engine codes map to PREFERENCE_OFFLINE_ONLY.
		return EnumDataPreference.valueOf(poiSearch.getDataPreference());
	}
	public Point getCenter() {
		return poiSearch.getCenter();
	}

	public int getRange() {
		return poiSearch.getRange();
	}

	public String getUrlHost() {
		return poiSearch.getUrlHost();
	}

	

	public String getKeyword() {
		return poiSearch.getKeyword();
	}
	
	public EnumRespStatus getEvent() {
		return event;
	}

	public void setEvent(EnumRespStatus status) {
		this.event = status;
	}
	
	
}
