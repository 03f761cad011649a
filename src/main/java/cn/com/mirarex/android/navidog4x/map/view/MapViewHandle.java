package cn.com.mirarex.android.navidog4x.map.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.mirarex.android.navidog4x.MapBaseActivity;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;

/** Shows the map home (1000), the root screen every other screen goes back to. */
public class MapViewHandle extends ViewHandleAbs {
	private MapViewEvent mapViewEvent;

	@Override
	public void init() {
	}

	@Override
	public void pretreatUI(IActivityProxy act) {
	}

	@Override
	protected Intent getIntent(IActivityProxy act) {
		return null;
	}

	@Override
	public void switchView(IActivityProxy act) {
		if (viewPara.actionType == 1000) {
			View view = LayoutInflater.from(act.getContext()).inflate(R.layout.map_home, null);
			mapViewEvent = new MapViewEvent(tag, viewPara, act);
			mapViewEvent.registerListener(view);
			((MapBaseActivity) act).setCurrViewEvent(mapViewEvent);
			ViewGroup mapArea = act.findViewById(R.id.map_area);
			mapArea.removeAllViews();
			mapArea.addView(view);
			FrameHelper.showView(act, view);
		}
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		FrameHelper.showView(act, curHistoryNode.selfViewEvent.getParentView());
		curHistoryNode.selfViewEvent.refreshView(curHistoryNode.viewPara.actionType, curHistoryNode.viewPara);
	}
}
