/*
 * Holds the map's navigation state and plans routes. planRoute turns the start, via and end POIs
 * into parallel point and name arrays for the engine's route. It keeps the resulting route info
 * for getRouteInfo and draws the line on the map view when NaviManager has one. zoomTo and the
 * route drawing both reach the map view through the NaviManager singleton.
 */
package cn.com.mirarex.android.navidog4x.map;

import android.graphics.Point;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;

import java.util.ArrayList;
import java.util.List;

/** The navigation state of the map: operation mode and the planned route. */
public class NaviController {
	/** Map operation types: 1 browsing the map in 2D, 2 in 3D. */
	public static final int MAP_OPERATION_2D = 1;

	private int mapOperationType = MAP_OPERATION_2D;
	private MRouteInfo routeInfo;

	public int getMapOperationType() {
		return mapOperationType;
	}

	/** The planned route, or null when there is none. */
	public MRouteInfo getRouteInfo() {
		return routeInfo;
	}

	/** Plans the route from start through the vias to end with the navi engine, and shows it on the map. */
	public MRouteInfo planRoute(MPoiObject start, MPoiObject end, List<MPoiObject> vias) {
		// Points and names are filled in the same order (start, each via, end), so index i of one
		// matches index i of the other; two vias give four entries each, and vias must not be
		// null.
		List<Point> line = new ArrayList<Point>();
		List<String> names = new ArrayList<String>();
		line.add(start.getPoint());
		names.add(start.getName());
		for (MPoiObject via : vias) {
			line.add(via.getPoint());
			names.add(via.getName());
		}
		line.add(end.getPoint());
		names.add(end.getName());
		RouteBase route = new RouteBase(new RoutePlan(), line.toArray(new Point[0]), names.toArray(new String[0]));
		routeInfo = new MRouteInfo(new MRoutePoisInfo(start, end, vias), route.getLength(), route.getEstimatedTime());
		NaviMapView mapView = NaviManager.getNaviManager().getNaviMapView();
		if (mapView != null) {
			mapView.setRoute(line);
		}
		return routeInfo;
	}

	public String getEngineVersion() {
		return com.ellaza.mapdal.NativeEnv.getVersion();
	}

	public void zoomTo(int level) {
		NaviManager.getNaviManager().getNaviMapView().getController().setZoomLevel(level);
	}
}
