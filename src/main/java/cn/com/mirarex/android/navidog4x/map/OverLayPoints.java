/*
 * A layer remembers the spots it added so that clean removes just those from the map; addOverlays
 * appends markers as spots labelled with their icon text.
 */
package cn.com.mirarex.android.navidog4x.map;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.overlay.MMarker;

import com.ellaza.map.MapView;

import java.util.ArrayList;
import java.util.List;

/** A layer of markers on the map; a layer of my POIs shows only while "my POIs" is on. */
public class OverLayPoints {
	private boolean myPoints;
	private final List<MapView.Spot> spots = new ArrayList<MapView.Spot>();

	public void setMyPoints(boolean my) {
		myPoints = my;
	}

	/** Puts the markers on the map, each drawn with its icon text. */
	public void addOverlays(ArrayList<MMarker> markers) {
		NaviMapView mapView = NaviManager.getNaviManager().getNaviMapView();
		// Skips when there is no map view, or when this is a my-POI layer and the my-POI setting
		// is off; && binds tighter than ||.
		if (mapView == null || myPoints && !NaviApplication.getInstance().isShowMyPoi()) {
			return;
		}
		List<MapView.Spot> added = new ArrayList<MapView.Spot>();
		for (MMarker m : markers) {
			added.add(new MapView.Spot(m.iconInfo.iconText, m.poi.getPoint()));
		}
		spots.addAll(added);
		mapView.addSpots(added);
	}

	/** Takes this layer's markers off the map. */
	public void clean() {
		NaviMapView mapView = NaviManager.getNaviManager().getNaviMapView();
		if (mapView != null) {
			mapView.removeSpots(spots);
		}
		// The record is cleared even when there is no map view.
		spots.clear();
	}
}
