// Stand-in for the navi engine's electronic-eye system: holds the cameras of the loaded data and
// reports those ahead on the route within 500 m of the car, nearest first, with their distance.
package com.ellaza.navi;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class CameraSystem {
	private static final List<CameraData> cameras = new ArrayList<CameraData>();
	private static int[] filter = new int[0];
	private static boolean filterExclude;

	/** Loads a camera of the data (position on the route). */
	public static void addCamera(CameraData camera) {
		cameras.add(camera);
	}

	public static void clearCameras() {
		cameras.clear();
	}

	public static CameraData[] getCameras() {
		NaviSessionData data = NaviSession.getInstance().getData();
		RouteBase route = NaviSession.getInstance().getRoute();
		List<CameraData> ahead = new ArrayList<CameraData>();
		if (data == null || route == null) {
			return new CameraData[0];
		}
		for (CameraData c : cameras) {
			if (filtered(c.type)) {
				continue;
			}
			int along = alongRoute(route, c.position);
			int d = along - data.travelledDistance;
			if (along >= 0 && d >= 0 && d <= 500) {
				c.distance = d;
				int i = 0;
				while (i < ahead.size() && ahead.get(i).distance <= d) {
					i++;
				}
				ahead.add(i, c);
			}
		}
		return ahead.toArray(new CameraData[0]);
	}

	private static boolean filtered(int type) {
		boolean listed = false;
		for (int t : filter) {
			listed |= t == type;
		}
		return filterExclude ? listed : filter.length > 0 && !listed;
	}

	/** Distance of a point from the route start if it lies within 30 m of the route, else -1. */
	private static int alongRoute(RouteBase route, Point p) {
		for (int i = 0; i < route.getSegmentNumber(); i++) {
			Point[] seg = route.getSegmentFinePoints(i);
			float len = route.getSegmentLength(i);
			float a = RouteBase.distance(seg[0], p);
			float b = RouteBase.distance(p, seg[1]);
			if (a + b - len < 30) {
				return route.getSegmentStartDistance(i) + (int) a;
			}
		}
		return -1;
	}

	public static void enableVoice(boolean enable) {
	}

	public static void setFilter(int[] types, boolean exclude) {
		filter = types;
		filterExclude = exclude;
	}

	public static void setFilterMode(int mode) {
	}

	/** The user's own cameras, at most USER_CAMERA_LIMIT, one per position. */
	private static final int USER_CAMERA_LIMIT = 64;
	private static final List<UserCameraData> userCameras = new ArrayList<UserCameraData>();

	/** 0 added, 2 at the limit, 4 a camera is already at that position, 6 bad position. */
	public static int addUserCamera(UserCameraData camera) {
		int code = checkUserCamera(camera, -1);
		if (code == 0 && userCameras.size() >= USER_CAMERA_LIMIT) {
			code = 2;
		}
		if (code == 0) {
			userCameras.add(camera);
		}
		return code;
	}

	/** 0 replaced, 4 another camera is at that position, 5 no camera at index, 6 bad position. */
	public static int replaceUserCamera(int index, UserCameraData camera) {
		if (index < 0 || index >= userCameras.size()) {
			return 5;
		}
		int code = checkUserCamera(camera, index);
		if (code == 0) {
			userCameras.set(index, camera);
		}
		return code;
	}

	private static int checkUserCamera(UserCameraData camera, int except) {
		if (camera.position.x <= 0 || camera.position.y <= 0) {
			return 6;
		}
		for (int i = 0; i < userCameras.size(); i++) {
			if (i != except && userCameras.get(i).position.equals(camera.position)) {
				return 4;
			}
		}
		return 0;
	}

	/** The engine writes its user camera file here; this stand-in keeps them in memory only. */
	public static void saveUserCamera2File() {
	}
}
