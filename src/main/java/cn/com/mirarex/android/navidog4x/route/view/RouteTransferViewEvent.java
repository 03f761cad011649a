/*
 * Handles both bus transfer screens. On the plan list, which is a RouteTransfer view, a strategy
 * button shows progress and asks the list to search again. The list reply fills it. A detail reply
 * is re-sent as a detail request with history pushed, which opens the detail layout, and that
 * layout then renders the steps and total length.
 */
package cn.com.mirarex.android.navidog4x.route.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.ArrayList;
import java.util.List;

/** Events of the bus transfer screens: the plan list (RouteTransfer) and a plan's detail. */
public class RouteTransferViewEvent extends ViewEventAbs {
	private RouteTransfer transfer;

	public RouteTransferViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		// Only the plan list is a RouteTransfer. On the detail screen transfer stays null, so
		// onClick and ROUTE_BUS_RETURN must only reach the plan-list event.
		if (view instanceof RouteTransfer) {
			transfer = (RouteTransfer) view;
		}
	}

	/** A strategy button: plans again with it. */
	@Override
	public void onClick(View v) {
		// Progress stays visible until the ROUTE_BUS_RETURN reply hides it.
		RouteTools.isProgressVisible(context, true);
		transfer.selectBusLine(v);
	}

	@Override
	public void doRefreshView(ViewPara para) {
		switch (para.actionType) {
		case RouteAction.ROUTE_BUS_RETURN:
			RouteTools.isProgressVisible(context, false);
			transfer.setDate((ArrayList<?>) para.obj);
			break;
		case RouteAction.ROUTE_BUS_RETURN2:
			ViewPara vp = new ViewPara();
			vp.actionType = RouteAction.ROUTE_BUSLINE_DETIAL_RES;
			vp.arg2 = para.arg2;
			vp.obj = para.obj;
			// Pushing history lets back return from the detail to this list.
			sendActionAndPushHistory(vp);
			break;
		case RouteAction.ROUTE_BUSLINE_DETIAL_RES:
			TextView text = (TextView) parentView.findViewById(R.id.route_transfer_detail_text);
			// Steps are joined one per line and followed by the total, for example "…\n全程" plus
			// arg2 formatted as a Chinese distance.
			text.setText(TextUtils.join("\n", (List<?>) para.obj) + "\n全程"
					+ FrameHelper.formatDistance(para.arg2, FrameHelper.DistanceUnit.CN));
			break;
		}
	}
}
