/*
 * Runs the route module's requests on a task thread. Car and walk requests turn the RouteBean's
 * start, end and up to three vias into engine points, plan through the navi controller and send
 * back the route info. Bus requests search either the transfer plans for the bean or the detail of
 * one plan. The result is posted as a ViewPara with the matching return code.
 */
package cn.com.mirarex.android.navidog4x.route.module;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.route.bean.RouteBean;
import cn.com.mirarex.android.navidog4x.route.view.RouteToParkingEvent;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.search.bus.TransferSearcherImpl;

import java.util.ArrayList;
import java.util.List;

/** The route module's functions: route planning (car, walk) and bus transfers. */
public class RouteModule extends ModuleAbs {
	@Override
	public void doAsynchFunc(FuncPara funcPara) {
		// Each request gets its own RouteTask, so requests do not share state.
		new RouteTask(this, context, funcPara).start();
	}

	@Override
	public void init() {
		// Hands the module context to RouteToParkingEvent once, when the module starts.
		RouteToParkingEvent.setAppContext(context);
	}

	/** Car and walk routes are planned here (the map shows them); bus searches run on their own thread. */
	private static class RouteTask extends AsynchTask {
		RouteTask(ModuleAbs func, Context context, FuncPara funcPara) {
			super(func, context, funcPara);
		}

		private static MPoiObject toEngine(POIObject poi) {
			// A null poi throws a NullPointerException here, so start and end must be set before
			// planning.
			return new MPoiObject(poi.getName(), poi.getAddress(), poi.getPoint(), poi.getCity());
		}

		@Override
		protected void doTask() {
			final ViewPara vp = new ViewPara();
			// bean is null when obj is not a RouteBean. The car and walk cases then fail on bean,
			// and the bus case switches to the detail search.
			final RouteBean bean = funcPara.obj instanceof RouteBean ? (RouteBean) funcPara.obj : null;
			switch (funcPara.actionType) {
			case RouteAction.ROUTE_CAR_RES:
			case RouteAction.ROUTE_WALK_RES:
				List<MPoiObject> vias = new ArrayList<MPoiObject>();
				// Vias keep their order 1, 2, 3. Null slots are skipped, so only via 2 set gives a
				// one-item list.
				for (POIObject via : new POIObject[] { bean.getMidPoi1(), bean.getMidPoi2(), bean.getMidPoi3() }) {
					if (via != null) {
						vias.add(toEngine(via));
					}
				}
				// The reply code follows the request: ROUTE_CAR_RES gets ROUTE_CAR_RETURN, and
				// anything else in this case gets ROUTE_WALK_RETURN.
				vp.actionType = funcPara.actionType == RouteAction.ROUTE_CAR_RES ? RouteAction.ROUTE_CAR_RETURN : RouteAction.ROUTE_WALK_RETURN;
				vp.obj = FrameHelper.getNaviController().planRoute(toEngine(bean.getStartPoi()), toEngine(bean.getEndPoi()), vias);
				sendAction(vp);
				break;
			case RouteAction.ROUTE_BUS_RES:
			case RouteAction.ROUTE_BUS_RES2:
				new Thread() {
					@Override
					public void run() {
						TransferSearcherImpl searcher = new TransferSearcherImpl();
						// With a bean, the plan list is searched using strategy arg1 and count
						// arg2. Without one, the detail of the plan arg3 is searched instead.
						if (bean != null) {
							POIObject s = bean.getStartPoi(), e = bean.getEndPoi();
							// The reply list is [bean, search result], in the order the transfer
							// screen's setDate receives it.
							ArrayList<Object> data = new ArrayList<Object>();
							data.add(bean);
							// The end's city is preferred and the start's city is used when it is
							// null. Coordinates go in lat-then-lon order.
							data.add(searcher.searchTransfer(e.getCity() != null ? e.getCity() : s.getCity(), s.getLat(), s.getLon(),
									e.getLat(), e.getLon(), funcPara.arg1, funcPara.arg2));
							vp.actionType = RouteAction.ROUTE_BUS_RETURN;
							vp.obj = data;
						} else {
							vp.actionType = RouteAction.ROUTE_BUS_RETURN2;
							// arg2 is passed through so the detail screen can show the total
							// distance.
							vp.arg2 = funcPara.arg2;
							vp.obj = searcher.searchTransferDetail(funcPara.arg3);
						}
						sendAction(vp);
					}
				}.start();
				break;
			}
		}
	}
}
