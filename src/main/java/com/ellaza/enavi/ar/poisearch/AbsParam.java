/*
 * Holds the inputs shared by POI search requests; AlongRoutePoiSearch reads them in initPoiSearch
 * and copies them into the engine before a search starts. Numbers and strings start at "unset"
 * defaults: only values above zero and non-empty strings are passed on, so otherwise the engine
 * keeps its own setting. Each subclass decides validity through isParamValid.
 */
package com.ellaza.enavi.ar.poisearch;

import android.graphics.Point;

import com.google.gson.GsonBuilder;

public abstract class AbsParam {
	/**
	 * Null means no preference was chosen; the first AlongRoutePoiSearch.search() writes
	 * PREFERENCE_OFFLINE_ONLY into this object in its place.
	 */
	private EnumDataPreference enumDataPreference=null;
	EnumRespType respType;
	public EnumRespType getRespType() {
		return respType;
	}

	public EnumDataPreference getEnumDataPreference() {
		return enumDataPreference;
	}

	public void setEnumDataPreference(EnumDataPreference enumDataPreference) {
		this.enumDataPreference = enumDataPreference;
	}

	private String urlHost ="";
	private String city ="";
	private String keyword ="";
	/**
	 * Like the zero defaults below, -1 is skipped by initPoiSearch, which only passes a range
	 * above 0.
	 */
	private int range=-1;
	private boolean isNearby =false;
	private int maxResultNum;
	private int maxDistance;
	private int maxRadius;
	private boolean compensation = false;
	public String getUrlHost() {
		return urlHost;
	}

	public void setUrlHost(String urlHost) {
		this.urlHost = urlHost;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	private Point center;

	public Point getCenter() {
		return center;
	}

	public void setCenter(Point center) {
		this.center = center;
	}
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}
	public boolean isNearby() {
		return isNearby;
	}

	public void setNearby(boolean isNearby) {
		this.isNearby = isNearby;
	}

	public abstract boolean isParamValid();

	public int getMaxResultNum() {
		return maxResultNum;
	}

	public void setMaxResultNum(int maxResultNum) {
		this.maxResultNum = maxResultNum;
	}

	public int getMaxDistance() {
		return maxDistance;
	}

	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	public int getMaxRadius() {
		return maxRadius;
	}

	public void setMaxRadius(int maxRadius) {
		this.maxRadius = maxRadius;
	}
	
	public void enableCompensation(boolean isCompensation) {
		compensation = isCompensation;
	}
	
	public boolean getCompensation() {
		return compensation;
	}
	
	@Override
	public String toString() {
		// Gson serializes this object's fields as a JSON string.
		String jsonStr = new GsonBuilder().create().toJson(this);
		return jsonStr;
	}
	
}
