package cn.com.mirarex.android.navidog4x.map;

import com.ellaza.android.naviengine.MRouteInfo;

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

	public String getEngineVersion() {
		return com.ellaza.mapdal.NativeEnv.getVersion();
	}
}
