/*
 * Integer priority constants for map layers: routes, arrows, saved-place annotations, navigation
 * points, cursor, car and location markers. Several values are shared between entries; for
 * example, 27300 is used for the arrow, history and start-point constants.
 */
package com.ellaza.enavi.ar.electroniceye;

/**
 * 图层优先级
 */

public class OverlayPriority {

	/**
	 * Route, selected route and expanded line step by 100, from 26900 through 27100.
	 */
	public static final int OVERLAY_PRIORITY_ROUTE = 26900;

	public static final int OVERLAY_PRIORITY_ROUTE_SELECTED = 27000;

	public static final int OVERLAY_PRIORITY_EXPAND_LINE = 27100;

	/**
	 * Well below the other route values, 21005 against 26900 and higher.
	 */
	public static final int OVERLAY_PRIORITY_ROUTE_WALK = 21005;
	
	
	/**
	 * The arrow values 27200 and 27300 equal ANNOTATION_PRIORITY_FAVORITE and
	 * ANNOTATION_PRIORITY_HISTORY.
	 */
	public static final int OVERLAY_PRIORITY_ARROR_SEGMENT = 27200;

	public static final int OVERLAY_PRIORITY_ARROR = 27300;
	
	
	public static final int ANNOTATION_PRIORITY_FAVORITE = 27200;
	
	public static final int ANNOTATION_PRIORITY_HISTORY = 27300;
	
	public static final int ANNOTATION_PRIORITY_OFTEN_ADDRESS = 27400;
	
	
	public static final int OVERLAY_PRIORITY_START_POINT = 27300;
	
	/**
	 * NaviPoint 的优先级
	 */
	public static final int ANNOTATION_PRIORITY_ENDPOINT = 27700;
	
	public static final int ANNOTATION_PRIORITY_PARKING = 27800;
	
	public static final int ANNOTATION_PRIORITY_WATERDROP = 28000;
	
			
	/**
	 * 游标画左侧线条Overlay的优先级
	 */
	public static final int OVERLAY_PRIORITY_CURSOR_LINE = 27700;
	/**
	 * 游标的优先级
	 */
	public static final int OVERLAY_PRIORITY_CURSOR = 27800;

	
	
	public static final int OVERLAY_PRIORITY_CAR = 27900;
	
	
	/**
	 * The car bottom sits at 27400, 500 under OVERLAY_PRIORITY_CAR.
	 */
	public static final int OVERLAY_PRIORITY_CAR_BOTTOM = 27400;
	
	
	/**
	 * Equals ANNOTATION_PRIORITY_WATERDROP; both are 28000, the largest value here.
	 */
	public static final int OVERLAY_PRIORITY_MY_LOCATION = 28000;
	/**
	 * 我的位置半径图层的优先级 
	 */
	public static final int OVERLAY_PRIORITY_MY_LOCATION_CIRCLE = 27500;
	
	public static final int ANNOTATION_PRIORITY_POI = 27900;
	
	public static final int ANNOTATION_PRIORITY_LIMIT = 27500;

	public static final int ANNOTATION_PRIORITY_ELECTRON = 27600;
	
	/**
	 * NaviPointTo 的优先级
	 */
	public static final int OVERLAY_PRIORITY_NAVI_POINT_TO = 27600;
	
	
	public static final int MARK_DEFAULT_VALUE = 16385;

}
