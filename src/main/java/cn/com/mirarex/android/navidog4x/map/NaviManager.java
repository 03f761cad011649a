package cn.com.mirarex.android.navidog4x.map;

import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;

/**
 * The map home's engine side: its map view, the navigation controller, the bubble overlay, and
 * the navigation view events sent to the map home.
 */
public class NaviManager {
	private static final NaviManager instance = new NaviManager();

	private MapViewEvent mapViewEvent;
	private NaviMapView naviMapView;
	private final NaviController naviController = new NaviController();
	private final BubbleOverlay bubbleOverlay = new BubbleOverlay();
	private boolean nightMode;

	public static NaviManager getNaviManager() {
		return instance;
	}

	/** Called by the map home when it is shown, with its map view. */
	public void setMapViewEvent(MapViewEvent event, NaviMapView mapView) {
		mapViewEvent = event;
		naviMapView = mapView;
		if (mapView != null) {
			mapView.setNightMode(nightMode);
		}
	}

	public MapViewEvent getMapViewEvent() {
		return mapViewEvent;
	}

	/** The map view, or null before the map home is shown. */
	public NaviMapView getNaviMapView() {
		return naviMapView;
	}

	public NaviController getNaviController() {
		return naviController;
	}

	public BubbleOverlay getBubbleOverlay() {
		return naviMapView == null ? null : bubbleOverlay;
	}

	public void setNightMode(boolean night) {
		nightMode = night;
		if (naviMapView != null) {
			naviMapView.setNightMode(night);
		}
	}

	/** Sends a navigation view event (50 map ready, 10001 voice button setting, ...) to the map home. */
	public void sendNaviViewEvents(int event) {
		if (mapViewEvent != null) {
			mapViewEvent.onNaviViewEvent(event);
		}
	}

	/** Shows my saved POIs on the map. */
	public void updateMyPois() {
	}
}
