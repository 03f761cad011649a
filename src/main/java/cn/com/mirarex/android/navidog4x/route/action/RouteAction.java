/*
 * Declares the integer action codes of the route module and an action class that hands every
 * ActPara unchanged to the ActionControlAbs base. The codes fall into ranges by their hex digits:
 * 0x00060xxx for the route-setup page and the results it gets back for start, the three via points
 * and end from history, search and collection; 0x00061xxx for car, bus and walk results and their
 * returns; and 0x00069xxx for special cases such as unusable via points and pushed routes.
 * ROUTE_INIT is 0 and lies outside all of these ranges.
 */
package cn.com.mirarex.android.navidog4x.route.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;
import com.ellaza.android.framework.struct.ActPara;

/**
 * 路线模块的Action
 * 
 */
public class RouteAction extends ActionControlAbs {

	// 路线起点坐标页
	public static final int ROUTE_INIT 					= 0x00000000;
	public static final int ROUTE_START_POI_RES			= 0x00060001;
	public static final int ROUTE_END_POI_RES				= 0x00060005;
	public static final int ROUTE_BODY_VIEW				= 0x00060006;
	public static final int ROUTE_TITLE_VIEW			= 0x00060007;
	public static final int ROUTE_PARENT_VIEW			= 0x00060008;
	public static final int ROUTE_RESUME				= 0x00060009;
	/**
	 * The history, search and collection groups each number start, via 1, via 2, via 3 and end in
	 * that order.
	 */
	public static final int ROUTE_START_HISTORY_RES	= 0x0006000a;
	public static final int ROUTE_MIDVIA1_HISTORY_RES	= 0x0006000b;
	public static final int ROUTE_MIDVIA2_HISTORY_RES	= 0x0006000c;
	public static final int ROUTE_MIDVIA3_HISTORY_RES	= 0x0006000d;
	/**
	 * 0x0006000e is skipped, so the history end code is via 3 plus two, while in the search and
	 * collection groups end is via 3 plus one.
	 */
	public static final int ROUTE_END_HISTORY_RES		= 0x0006000f;
	
	/**
	 * Search results continue at 0x00060010, directly after the history group, from start through
	 * end up to 0x00060014.
	 */
	public static final int ROUTE_START_SEARCH_RES		= 0x00060010;
	public static final int ROUTE_MIDVIA1_SEARCH_RES	= 0x00060011;
	public static final int ROUTE_MIDVIA2_SEARCH_RES	= 0x00060012;
	public static final int ROUTE_MIDVIA3_SEARCH_RES	= 0x00060013;
	public static final int ROUTE_END_SEARCH_RES		= 0x00060014;
	
	/**
	 * Collection results follow the search group directly, from 0x00060015 to 0x00060019.
	 */
	public static final int ROUTE_START_COLLECTION_RES		= 0x00060015;
	public static final int ROUTE_MIDVIA1_COLLECTION_RES	= 0x00060016;
	public static final int ROUTE_MIDVIA2_COLLECTION_RES	= 0x00060017;
	public static final int ROUTE_MIDVIA3_COLLECTION_RES	= 0x00060018;
	public static final int ROUTE_END_COLLECTION_RES		= 0x00060019;
	
	/**
	 * The two map-picked codes come after a gap at 0x00060020 and 0x00060021, so 0x0006001a to
	 * 0x0006001f are unused.
	 */
	public static final int ROUTE_HOMEPOI_FROMMAP		= 0x00060020;
	public static final int ROUTE_COMPANYPOI_FROMMAP	= 0x00060021;
	//驾车路线结果页
	public static final int ROUTE_CAR_RES				= 0x00061002; 
	//换乘路线结果页
	public static final int ROUTE_BUS_RES				= 0x00061001;
	//步行路线结果页
	public static final int ROUTE_WALK_RES				= 0x00061003;
	//驾车回调结果
	public static final int ROUTE_CAR_RETURN			= 0x00061005;
	//步行回调结果
	public static final int ROUTE_WALK_RETURN			= 0x00061006;
	//换乘回调结果
	public static final int ROUTE_BUS_RETURN			= 0x00061004;
	/**
	 * ROUTE_BUSLINE takes 0x00061009, just after the second bus pair (0x00061007 and 0x00061008)
	 * declared below it.
	 */
	public static final int ROUTE_BUSLINE				= 0x00061009;
	
	/**
	 * 换乘路线结果
	 */
	public static final int ROUTE_BUS_RES2				= 0x00061007;
	/**
	 * 路线结果回调
	 */
	public static final int ROUTE_BUS_RETURN2 			= 0x00061008;
	/**
	 * 公交线路详情结果
	 */
	public static final int ROUTE_BUSLINE_DETIAL_RES 	= 0x00061010;
	/**
	 * These codes are hex, so 0x00061010 lies seven values above ROUTE_BUSLINE (0x00061009), not
	 * one, and its return code follows at 0x00061011.
	 */
	public static final int ROUTE_BUSLINE_DETIAL_RETURN = 0x00061011;
	//途经点不可用
	public static final int ROUTE_DATA_NULL				= 0x00069001;
	//添加路线界面浏览地图信息
	public static final int ROUTE_VIEW_PUTHIS			= 0x00069002;
	//发送互擦路线的Action
	public static final int ROUTE_SEND_ACTION			= 0x00069004;
	//推送路线确认之后对路线进行解锁
	public static final int ROUTE_UNLOCK				= 0x00069003;
	// 推送路线与发送回调不一致
	public static final int ROUTE_PUSH_AND_SEND_ROUTE	= 0x00069005;
	//公交详细列表不一致
	public static final int ROUTE_PUSH_AND_SEND_BUSLINE = 0x00069006;
	//换乘策略不一致
	public static final int ROUTE_PUSH_AND_SEND_TRANSFER= 0x00069007;
	
	/**
	 * Passes the view and module handles to ActionControlAbs unchanged.
	 */
	public RouteAction( IViewHandle controll, IModuleHandle function ) {
		super( controll, function );
	}
	
	/**
	 * Delegates to ActionControlAbs.action without reading para.
	 */
	public void action( ActPara para ) {
		super.action( para );
	}
}
