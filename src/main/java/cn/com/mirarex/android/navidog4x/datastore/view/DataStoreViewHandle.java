/*
 * Creates and shows the data-store screens for the requested action type, and restores them on
 * back. switchView pairs a view with its event handler, registers them with the framework, shows
 * the view and then fills it. back shows a history node's saved view again and refreshes it with
 * that node's saved parameters.
 */
package cn.com.mirarex.android.navidog4x.datastore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.datastore.view.widget.DataHelperView;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;

/**
 * 数据商店页面: 1001 数据列表, 1002 激活码页面
 */
public class DataStoreViewHandle extends ViewHandleAbs {
	@Override
	public void switchView(IActivityProxy act) {
		ViewEventAbs ve;
		View view;
		switch (viewPara.actionType) {
		// The list screen is inflated from a layout, and DataStoreViewEvent fills its rows.
		case 1001:
			view = ((LayoutInflater) act.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.datastore_list, null);
			ve = new DataStoreViewEvent(tag, viewPara, act);
			break;
		case 1002:
			view = new DataHelperView(act.getContext());
			ve = new DataHelperViewEvent(tag, viewPara, act);
			break;
		// Any other action type shows nothing and registers no event.
		default:
			return;
		}
		// This call must come before doRefreshView, because DataStoreViewEvent looks up its row
		// container here.
		ve.registerListener(view);
		ve.setViewFactory(viewFactory);
		act.getCurrViewEvent().addSubViewAction(ve);
		FrameHelper.showView(act, view);
		// The refresh runs last, after the view has been wired and shown.
		ve.doRefreshView(viewPara);
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		IViewEvent event = curHistoryNode.selfViewEvent;
		// Nodes without an event or without parameters are left untouched.
		if (event != null && curHistoryNode.viewPara != null) {
			FrameHelper.showView(act, event.getParentView());
			event.refreshView(curHistoryNode.viewPara.actionType, curHistoryNode.viewPara);
		}
	}
}
