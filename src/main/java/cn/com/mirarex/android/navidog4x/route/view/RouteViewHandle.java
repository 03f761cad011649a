/*
 * Opens the route module's screens and passes module replies on to them. Start, end and resume
 * open a route screen over the one RouteBean held here. A bus list reply builds a RouteTransfer
 * screen, and a detail request opens the detail layout. Any other action goes to the top screen if
 * it is a route or transfer event.
 */
package cn.com.mirarex.android.navidog4x.route.view;

import android.view.LayoutInflater;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.route.bean.RouteBean;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;

import java.util.ArrayList;

/** Shows the route module's screens: the route, the bus transfer plans and a plan's detail. */
public class RouteViewHandle extends ViewHandleAbs {
	/** The route asked for, kept between route screens. */
	private final RouteBean routeBean = new RouteBean();

	@Override
	public void switchView(IActivityProxy act) {
		switch (viewPara.actionType) {
		case RouteAction.ROUTE_START_POI_RES:
		case RouteAction.ROUTE_END_POI_RES:
		case RouteAction.ROUTE_RESUME:
			// Each of these actions builds a new route screen and event, and show() then applies
			// the triggering action to it.
			show(act, R.layout.route_plan, new RouteViewEvent(tag, viewPara, act, routeBean));
			break;
		case RouteAction.ROUTE_BUS_RES:
			RouteTransfer transfer = new RouteTransfer(act.getContext());
			RouteTransferViewEvent ve = new RouteTransferViewEvent(tag, viewPara, act);
			transfer.setViewEvent(ve);
			transfer.setBtnGroupListener(ve);
			ve.registerListener(transfer);
			act.getCurrViewEvent().addSubViewAction(ve);
			FrameHelper.showView(act, transfer);
			// The list is filled after the view is shown, with the [bean, result] data from the
			// module.
			transfer.setDate((ArrayList<?>) viewPara.obj);
			break;
		case RouteAction.ROUTE_BUSLINE_DETIAL_RES:
			show(act, R.layout.route_transfer_detail, new RouteTransferViewEvent(tag, viewPara, act));
			break;
		default:
			// the module's replies go to the route screen on top that asked
			IViewEvent top = act.getCurrViewEvent().getTopViewEvent();
			if (top instanceof RouteViewEvent || top instanceof RouteTransferViewEvent) {
				top.refreshView(viewPara.actionType, viewPara);
			}
		}
	}

	private void show(IActivityProxy act, int layout, ViewEventAbs ve) {
		View view = LayoutInflater.from(act.getContext()).inflate(layout, null);
		ve.registerListener(view);
		act.getCurrViewEvent().addSubViewAction(ve);
		FrameHelper.showView(act, view);
		// The new event handles the action that opened it, for example setting the picked end and
		// planning.
		ve.doRefreshView(viewPara);
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		// Back re-shows the saved event's existing view without rebuilding it, so its state is
		// kept.
		FrameHelper.showView(act, curHistoryNode.selfViewEvent.getParentView());
	}
}
