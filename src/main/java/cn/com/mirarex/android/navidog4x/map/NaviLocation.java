/*
 * Hides the bubble view on the map home; it does nothing until NaviManager has a registered
 * MapViewEvent, because it finds the view through it.
 */
package cn.com.mirarex.android.navidog4x.map;

import android.view.View;

import cn.com.mirarex.android.navidog4x.R;

/** My location on the map home: its tip is the bubble over the map. */
public class NaviLocation {

	public void hideMyLocTip() {
		if (NaviManager.getNaviManager().getMapViewEvent() != null) {
			NaviManager.getNaviManager().getMapViewEvent().getParentView().findViewById(R.id.map_bubble)
					.setVisibility(View.GONE);
		}
	}
}
