/*
 * Eagerly created singleton that links the map home to the rest of the app. The home registers its
 * MapViewEvent and NaviMapView here, and the other map classes reach both through getNaviManager.
 * Night mode and the my-POI spots are pushed to the map view once one is attached. Earlier calls
 * either store the value or do nothing, while animateTo needs the view to be set.
 */
package cn.com.mirarex.android.navidog4x.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;
import cn.com.mirarex.android.navidog4x.util.ig.InverseGeocodeHelper;
import cn.com.mirarex.android.navidog4x.util.ig.InverseGeocodeResult;
import cn.com.mirarex.android.navidog4x.util.ig.OnInverseGeocodeListener;

import com.ellaza.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * The map home's engine side: its map view, the navigation controller, the bubble overlay, and
 * the navigation view events sent to the map home.
 */
public class NaviManager {
	private final NaviLocation naviLocation = new NaviLocation();
	private static final NaviManager instance = new NaviManager();

	private MapViewEvent mapViewEvent;
	private NaviMapView naviMapView;
	private final NaviController naviController = new NaviController();
	private final BubbleOverlay bubbleOverlay = new BubbleOverlay();
	/**
	 * Kept so that a map view attached later through setMapViewEvent gets the last night-mode
	 * choice.
	 */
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

	public NaviLocation getNaviLocation() {
		return naviLocation;
	}

	public BubbleOverlay getBubbleOverlay() {
		// Null until a map view is attached, so callers must check before using the overlay.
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
		// Events sent before the home registers itself are dropped, not queued.
		if (mapViewEvent != null) {
			mapViewEvent.onNaviViewEvent(event);
		}
	}

	/** Shows my POIs (the often addresses) on the map when that setting is on, else clears them. */
	public void updateMyPois() {
		if (NaviApplication.getInstance().isShowMyPoi()) {
			showMyPoiList();
		} else {
			clearMyPois();
		}
	}

	public void showMyPoiList() {
		List<MapView.Spot> spots = new ArrayList<MapView.Spot>();
		// Null entries from the favourites query are skipped; setSpots replaces the whole spot
		// set, so this also removes spots that were shown before.
		for (POIObject poi : FavoriteProviderUtil.queryOfenAddresses(NaviApplication.getInstance(), false)) {
			if (poi != null) {
				spots.add(new MapView.Spot(poi.getFitName(), poi.getPoint()));
			}
		}
		if (naviMapView != null) {
			naviMapView.setSpots(spots);
		}
	}

	/** Sets the activity's orientation (a screen's own one, or the one it restores on leaving). */
	public void setRequestedOrientation(Context context, int orientation) {
		((Activity) context).setRequestedOrientation(orientation);
	}

	public void clearMyPois() {
		if (naviMapView != null) {
			// An empty list clears every spot on the map, including any online-overlay items.
			naviMapView.setSpots(new ArrayList<MapView.Spot>());
		}
	}

	/** Moves the map centre to point. */
	public void animateTo(Point point) {
		// Throws if called before setMapViewEvent has supplied a map view.
		naviMapView.getController().setMapCenter(point);
	}

	/** Fills in the city of the app's centre POI from the reverse geocoder, when it knows it. */
	public void getCenterPoiGenCodeing() {
		final POIObject center = NaviApplication.getInstance().getCenterPoi();
		// The listener writes to the POIObject fetched at call time, and a null city in the result
		// leaves that object's city unchanged.
		InverseGeocodeHelper.query(center.getPoint(), new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				if (result.toCity() != null) {
					center.setCity(result.toCity());
				}
			}
		});
	}
}
