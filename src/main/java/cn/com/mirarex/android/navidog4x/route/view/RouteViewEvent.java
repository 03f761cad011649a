/*
 * Drives the route screen. Mode buttons, picked points and resume requests all update the shared
 * RouteBean and then call plan(). plan() fills in the start from my position when none is set,
 * shows the points, and sends the request for the chosen mode. Car and walk replies are shown as
 * distance and rounded-up time. A bus reply opens the transfer list.
 */
package cn.com.mirarex.android.navidog4x.route.view;

import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.route.bean.RouteBean;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.naviengine.MRouteInfo;

/**
 * Events of the route screen (layout route_plan): start (my position when not set), end, vias,
 * the travel mode, and the planned route's length and time.
 */
public class RouteViewEvent extends ViewEventAbs {
	/** Walking speed in metres per second. */
	private static final double WALK_SPEED = 1.2;
	/** Bus strategy sent for each RouteBean.BusType: fastest, least change, least walk. */
	private static final int[] BUS_STRATEGY = { 3, 2, 0 };
	/** The route asked for, shared by the route screens. */
	private final RouteBean routeBean;
	private TextView result;

	public RouteViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy, RouteBean routeBean) {
		super(tag, viewPara, proxy);
		this.routeBean = routeBean;
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		result = (TextView) view.findViewById(R.id.route_plan_result);
		view.findViewById(R.id.route_plan_car).setOnClickListener(this);
		view.findViewById(R.id.route_plan_bus).setOnClickListener(this);
		view.findViewById(R.id.route_plan_walk).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.route_plan_car:
			routeBean.setWayType(RouteBean.WayType.CAR);
			break;
		case R.id.route_plan_bus:
			routeBean.setWayType(RouteBean.WayType.BUS);
			break;
		case R.id.route_plan_walk:
			routeBean.setWayType(RouteBean.WayType.WALK);
			break;
		}
		// Any click replans, including clicks on the mode that is already selected.
		plan();
	}

	@Override
	public void doRefreshView(ViewPara para) {
		switch (para.actionType) {
		case RouteAction.ROUTE_START_POI_RES:
			routeBean.setStartPoi((POIObject) para.obj);
			plan();
			break;
		case RouteAction.ROUTE_END_POI_RES:
			routeBean.setEndPoi((POIObject) para.obj);
			plan();
			break;
		case RouteAction.ROUTE_RESUME:
			// The array is ordered start, end, vias. A shorter array clears the missing vias, so a
			// 2-item array removes all three.
			if (para.obj instanceof POIObject[]) {
				// start, end, then the vias
				POIObject[] pois = (POIObject[]) para.obj;
				routeBean.setStartPoi(pois[0]);
				routeBean.setEndPoi(pois[1]);
				routeBean.setMidPoi1(pois.length > 2 ? pois[2] : null);
				routeBean.setMidPoi2(pois.length > 3 ? pois[3] : null);
				routeBean.setMidPoi3(pois.length > 4 ? pois[4] : null);
			} else if (para.arg1 == RouteAction.ROUTE_MIDVIA1_SEARCH_RES) {
				routeBean.setMidPoi1((POIObject) para.obj);
			}
			plan();
			break;
		case RouteAction.ROUTE_CAR_RETURN:
		case RouteAction.ROUTE_WALK_RETURN:
			MRouteInfo info = (MRouteInfo) para.obj;
			// Car time comes from the engine. Walk time is length / 1.2 m/s, so 1200 m gives 1000
			// s.
			int time = para.actionType == RouteAction.ROUTE_CAR_RETURN ? info.getTime() : (int) (info.getLength() / WALK_SPEED);
			// Rounds up to whole minutes: 1000 s gives (1000+59)/60 = 17 min, and 60 s gives 1
			// min.
			int min = (time + 59) / 60;
			// From 60 min the text splits into hours and minutes, so 125 becomes "2小时5分钟".
			result.setText(context.getString(R.string.route_result,
					FrameHelper.formatDistance(info.getLength(), FrameHelper.DistanceUnit.CN),
					min >= 60 ? min / 60 + "小时" + min % 60 + "分钟" : min + "分钟"));
			// Parking POIs are refreshed only for car routes whose end has a city.
			if (para.actionType == RouteAction.ROUTE_CAR_RETURN && routeBean.getEndPoi().getCity() != null) {
				RouteToParkingEvent.getInstance().updateMyPois();
			}
			break;
		case RouteAction.ROUTE_BUS_RETURN:
			// The list reply hides the progress shown by plan(), then opens the transfer screen
			// with history so back returns here.
			RouteTools.isProgressVisible(context, false);
			ViewPara vp = new ViewPara();
			vp.actionType = RouteAction.ROUTE_BUS_RES;
			vp.obj = para.obj;
			sendActionAndPushHistory(vp);
			break;
		}
	}

	/** Shows the points and asks the module for the route of the chosen mode. */
	private void plan() {
		// A missing start becomes a new POI named as my position, placed at the app's current
		// position. A null current position throws here.
		if (routeBean.getStartPoi() == null) {
			POIObject me = NaviApplication.getInstance().getMyPosPoi();
			POIObject start = new POIObject();
			start.setName(context.getString(R.string.route_my_position));
			start.setAddress("");
			start.setCity(me.getCity());
			start.setPoint(me.getPoint());
			routeBean.setStartPoi(start);
		}
		((TextView) parentView.findViewById(R.id.route_plan_start)).setText(routeBean.getStartPoi().getName());
		// With no end, only the hint is shown and no request is sent.
		if (routeBean.getEndPoi() == null) {
			result.setText(R.string.route_no_end);
			return;
		}
		((TextView) parentView.findViewById(R.id.route_plan_end)).setText(routeBean.getEndPoi().getName());
		FuncPara fp = new FuncPara();
		fp.obj = routeBean;
		switch (routeBean.getWayType()) {
		case CAR:
			fp.actionType = RouteAction.ROUTE_CAR_RES;
			break;
		case WALK:
			fp.actionType = RouteAction.ROUTE_WALK_RES;
			break;
		case BUS:
			fp.actionType = RouteAction.ROUTE_BUS_RES;
			// The bus strategy is picked by BusType ordinal, so the second BusType sends 2.
			fp.arg1 = BUS_STRATEGY[routeBean.getBusType().ordinal()];
			fp.arg2 = 10;
			RouteTools.isProgressVisible(context, true);
			break;
		}
		sendAction(fp);
	}
}
