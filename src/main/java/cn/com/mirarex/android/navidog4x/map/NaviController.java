package cn.com.mirarex.android.navidog4x.map;

import android.graphics.Point;

import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;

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

	/** Average speed of a planned car route, in metres per second (36 km/h). */
	private static final int CAR_SPEED = 10;

	/**
	 * Plans the route from start through the vias to end (the stand-in engine joins the points
	 * with straight legs), and shows it on the map.
	 */
	public MRouteInfo planRoute(MPoiObject start, MPoiObject end, List<MPoiObject> vias) {
		List<Point> line = new ArrayList<Point>();
		line.add(start.getPoint());
		for (MPoiObject via : vias) {
			line.add(via.getPoint());
		}
		line.add(end.getPoint());
		int length = 0;
		for (int i = 1; i < line.size(); i++) {
			length += FrameHelper.distance(line.get(i - 1), line.get(i));
		}
		routeInfo = new MRouteInfo(new MRoutePoisInfo(start, end, vias), length, length / CAR_SPEED);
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
