/*
 * Request for an along-route search: it adds a route and a page size to AbsParam and marks itself
 * TYPE_ALONG_ROUTE. It is valid only with a center, a non-empty keyword and a route.
 */
package com.ellaza.enavi.ar.poisearch;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.navi.RouteBase;

public class ParamAlongRoutePoiSearch extends AbsParam implements Cloneable {
	private int pageSize;
	private RouteBase routeBase;
	
	public RouteBase getRouteBase() {
		return routeBase;
	}
	
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 
	 * @param center 中心点
	 * @param keyword 关键词
	 * @param routeBase 路径
	 */
	public ParamAlongRoutePoiSearch(Point center, String keyword, RouteBase routeBase) {
		respType = EnumRespType.TYPE_ALONG_ROUTE;
		setCenter(center);
		setKeyword(keyword);
		this.routeBase = routeBase;
	}

	@Override
	public boolean isParamValid() {
		boolean isValid = getCenter() != null && !TextUtils.isEmpty(getKeyword())
				&& routeBase != null;
		return isValid;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		ParamAlongRoutePoiSearch clone = null;
		clone = (ParamAlongRoutePoiSearch)super.clone();
		// Object.clone copies fields shallowly, so the center gets its own Point while routeBase
		// stays shared with the original.
		clone.setCenter(new Point(getCenter().x, getCenter().y));
		return clone;
	}
	
}
