/*
 * Framework view handle that builds and re-shows the map home. Action 1000 inflates the home
 * layout, creates its MapViewEvent and puts the view into the activity's map area. Later
 * 1073742825 requests reuse that same event, so 1000 must have run first. Depending on arg1, those
 * requests plan a route to a POI or mark a list of POIs, and back restores a history node's own
 * view event and parameters.
 */
package cn.com.mirarex.android.navidog4x.map.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.mirarex.android.navidog4x.MapBaseActivity;
import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the map home (1000), the root screen every other screen goes back to, and the map for
 * other screens (1073742825): arg1 1002 navigates to obj's POIObject[0], 1004 shows obj
 * {List of POIObject, selected index} on the map.
 */
public class MapViewHandle extends ViewHandleAbs {
	private MapViewEvent mapViewEvent;

	@Override
	public void switchView(IActivityProxy act) {
		if (viewPara.actionType == 1000) {
			View view = LayoutInflater.from(act.getContext()).inflate(R.layout.map_home, null);
			mapViewEvent = new MapViewEvent(tag, viewPara, act);
			mapViewEvent.registerListener(view);
			((MapBaseActivity) act).setCurrViewEvent(mapViewEvent);
			ViewGroup mapArea = act.findViewById(R.id.map_area);
			// Old content is removed first so the map area holds only the home view.
			mapArea.removeAllViews();
			mapArea.addView(view);
			FrameHelper.showView(act, view);
		} else if (viewPara.actionType == 1073742825) {
			mapViewEvent.updateViewPara(viewPara);
			// When the history is empty, the map is shown without being attached to another
			// screen.
			if (ViewEventAbs.getHistorySize() > 0) {
				// the map is the screen on top of the one that opened it
				act.getCurrViewEvent().addSubViewAction(mapViewEvent);
			}
			FrameHelper.showView(act, mapViewEvent.getParentView());
			if (viewPara.arg1 == 1002) {
				// An empty array throws here, before any route is planned.
				navigate(((POIObject[]) viewPara.obj)[0]);
			} else if (viewPara.arg1 == 1004) {
				Object[] pois = (Object[]) viewPara.obj;
				showPois((List<POIObject>) pois[0], (Integer) pois[1]);
			}
		}
	}

	/** Plans the route from my position to poi and shows it. */
	private void navigate(POIObject poi) {
		// The route starts at my current position, with an empty address and no vias.
		POIObject me = NaviApplication.getInstance().getMyPosPoi();
		MRouteInfo route = FrameHelper.getNaviController().planRoute(
				new MPoiObject(me.getName(), "", me.getPoint()),
				new MPoiObject(poi.getName(), poi.getAddress(), poi.getPoint()), new ArrayList<MPoiObject>());
		// the destination goes into the destination history, once, newest first
		FavoriteProviderUtil.deleteDataByUniquenessAndType(mapViewEvent.getContext(), poi, FavoriteProviderUtil.TYPE_HISTORY);
		FavoriteProviderUtil.insertPoiData(mapViewEvent.getContext(), poi, FavoriteProviderUtil.TYPE_HISTORY, -1);
		// The summary shows the POI name and the route length, formatted by FrameHelper in
		// DistanceUnit.EN.
		mapViewEvent.showRoute(mapViewEvent.getContext().getString(R.string.map_route, poi.getName(),
				FrameHelper.formatDistance(route.getLength(), FrameHelper.DistanceUnit.EN)));
	}

	/** Marks the POIs on the map and centres it on the selected one. */
	private void showPois(List<POIObject> pois, int selected) {
		List<MapView.Spot> spots = new ArrayList<MapView.Spot>();
		for (POIObject poi : pois) {
			spots.add(new MapView.Spot(poi.getName(), poi.getPoint()));
		}
		MapView mapView = NaviManager.getNaviManager().getNaviMapView();
		// setSpots replaces any spots already on the map, my POIs included.
		mapView.setSpots(spots);
		// selected must be a valid index into pois, otherwise get throws before the map moves; an
		// empty list always throws.
		mapView.getController().setMapCenter(pois.get(selected).getPoint());
		mapViewEvent.showBubble(pois.get(selected).getName());
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		// the map is again what it was when left: the home is 1000 for the map's truncate rule
		curHistoryNode.selfViewEvent.updateViewPara(curHistoryNode.viewPara);
		// The node's saved parameters are restored before the view is shown and refreshed, so
		// refreshView rebuilds the screen as it was when it was left.
		FrameHelper.showView(act, curHistoryNode.selfViewEvent.getParentView());
		curHistoryNode.selfViewEvent.refreshView(curHistoryNode.viewPara.actionType, curHistoryNode.viewPara);
	}
}
