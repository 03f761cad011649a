/*
 * Decides for each action type whether to build a new search screen or update the current one. For
 * 1003, 10002 and 20009 it pairs a view with its event handler, registers the handler under the
 * current view event, shows the view and refreshes it with 1003. Other types go to the top screen,
 * and back shows the node's parent view again and refreshes it with 1001.
 */
package cn.com.mirarex.android.navidog4x.search.view;

import android.view.View;

import cn.com.mirarex.android.navidog4x.search.view.widget.SCHConditionView;
import cn.com.mirarex.android.navidog4x.search.view.widget.SCHResultView;
import cn.com.mirarex.android.navidog4x.search.view.widget.SCHStationAndBusLineResultView;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;

/**
 * Shows the search module's screens: 1003 the search start screen (arg1 4001: a picker that
 * returns the chosen POI), 10002 the result list, 20009 the station / bus-line list. The
 * module's replies (1000, 1004, 1005, 1007) go to the search screen on top.
 */
public class SearchViewHandler extends ViewHandleAbs {
	@Override
	public void switchView(IActivityProxy act) {
		View view;
		ViewEventAbs ve;
		switch (viewPara.actionType) {
		case 1003:
			view = new SCHConditionView(act.getContext());
			ve = new SCHConditionViewEvent(tag, viewPara, act);
			break;
		case 10002:
			view = new SCHResultView(act.getContext());
			ve = new SCHResultViewEvent(tag, viewPara, act);
			break;
		case 20009:
			view = new SCHStationAndBusLineResultView(act.getContext());
			ve = new SCHStationAndBusLineResultViewEvent(tag, viewPara, act);
			break;
		default:
			// Replies go only to a start or result screen on top; when another screen, such as the
			// station list, is on top, the reply is dropped.
			IViewEvent top = act.getCurrViewEvent().getTopViewEvent();
			if (top instanceof SCHConditionViewEvent || top instanceof SCHResultViewEvent) {
				top.refreshView(viewPara.actionType, viewPara);
			}
			return;
		}
		ve.registerListener(view);
		act.getCurrViewEvent().addSubViewAction(ve);
		FrameHelper.showView(act, view);
		// 1003 is always the first refresh, whatever action type built the screen, and the screen
		// receives the request's ViewPara.
		ve.refreshView(1003, viewPara);
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		FrameHelper.showView(act, curHistoryNode.selfViewEvent.getParentView());
		curHistoryNode.selfViewEvent.refreshView(1001, viewPara);
	}
}
