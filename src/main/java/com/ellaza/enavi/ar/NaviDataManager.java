/*
 * Maintains the AR navigation state for one session and turns route data into world-space geometry
 * and camera poses for rendering. A route-point collector, configured in init, delivers polylines
 * of NDS points with along-route distances; on a refresh these become the RoutePoint list and the
 * road mesh in mVertices. setNaviSessionData records travelled distance and speed, and
 * computeCarPos, when called each frame, extrapolates the car's distance from them, interpolates
 * its position on the route, and places the main camera and 61 offset cameras in cameraMap.
 * carLeeWay clears this shared state, and the next collector update rebuilds it. handleAdasData
 * turns session data into slope, transition and maneuver events posted on EventBus.
 */
package com.ellaza.enavi.ar;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.util.Log;

import com.ellaza.enavi.ar.entity.ManeuverEnum;
import com.ellaza.enavi.ar.sensor.GyroscopeManager;
import com.ellaza.enavi.ar.ui.manager.MapCameraManager;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.DSegment;
import com.ellaza.navi.Maneuver;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RoutePointCollector;
import com.ellaza.navi.RoutePointCollectorInfo;
import com.ellaza.navi.SlopePoint;
import com.ellaza.navi.TransitionAdas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NaviDataManager {

	/**
	 * Maps a cross id to 1 for 0x0a or 0x15, 2 for 0x0b or 0x16, and 0 for every other id.
	 */
	public static int isCrossSpecil(int crossId) {
		int result;
		switch (crossId) {
		case 0x0a:
		case 0x15:
			result = 1;
			break;
		case 0x0b:
		case 0x16:
			result = 2;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}
	/**
	 * Returns 1 when the id is one of the nine listed values (2, 3, 4, 0x0a, 0x0b, 0x15, 0x16,
	 * 0x27, 0x28) and 0 otherwise.
	 */
	public static int getCrossFeature(int crossId){
		int trueCrossId = 0;
		switch (crossId) {
		case 2:
			trueCrossId = 1;
			break;
		case 3:
			trueCrossId = 1;
			break;
		case 4:
			trueCrossId = 1;
			break;
		case 0x0a:
			trueCrossId = 1;
			break;
		case 0x0b:
			trueCrossId = 1;
			break;
		case 0x15:
			trueCrossId = 1;
			break;
		case 0x16:
			trueCrossId = 1;
			break;
			case 0x27:
				trueCrossId=1;
				break;
			case 0x28:
				trueCrossId=1;
			break;
		default:
			break;
		}
		return trueCrossId;
	}

	/**
	 * Sorts a cross type into group 1 or 2 by a fixed table, returning 0 for any id not listed.
	 */
	public static int getCrossType(int crossType) {
		int trueCrossType = 0;
		switch (crossType) {
		case 2:
			trueCrossType = 1;
			break;
		case 3:
			trueCrossType = 1;
			break;
		case 4:
			trueCrossType = 2;
			break;
		case 6:
			trueCrossType = 2;
			break;
		case 7:
			trueCrossType = 1;
			break;
		case 8:
			trueCrossType = 1;
			break;
		case 9:
			trueCrossType = 2;
			break;
		case 0x0a:
			trueCrossType = 1;
			break;
		case 0x0b:
			trueCrossType = 2;
			break;
		case 0xc:
			trueCrossType = 2;
			break;
		case 0xd:
			trueCrossType = 2;
			break;
		case 0xe:
			trueCrossType = 2;
			break;
		case 0xf:
			trueCrossType = 2;
			break;
			case 0x10:
				trueCrossType = 2;
				break;
			case 0x11:
				trueCrossType = 2;
				break;
			case 0x12:
				trueCrossType = 2;
				break;
			case 0x13:
				trueCrossType = 2;
				break;
		case 0x14:
			trueCrossType = 2;
			break;
		case 0x15:
			trueCrossType = 1;
			break;
		case 0x16:
			trueCrossType = 2;
			break;
		case 0x17:
			trueCrossType = 1;
			break;
		case 0x1a:
			trueCrossType = 1;
			break;
		case 0x19:
			trueCrossType = 1;
			break;
		case 0x18:
			trueCrossType = 2;
			break;
		case 0x1b:
			trueCrossType = 2;
			break;
		case 0x1c:
			trueCrossType = 2;
			break;
		case 0x26:
			trueCrossType = 2;
			break;
		case 1002:
			trueCrossType = 2;
			break;
		case 1004:
			trueCrossType = 1;
			break;
		case 1007:
			trueCrossType = 1;
			break;
		case 1012:
			trueCrossType = 1;
			break;
		case 1013:
			trueCrossType = 1;
			break;
		case 1014:
			trueCrossType = 1;
			break;
		case 1015:
			trueCrossType = 1;
			break;
		case 1016:
			trueCrossType = 1;
			break;
		case 1017:
			trueCrossType = 1;
			break;
		case 1018:
			trueCrossType = 1;
			break;
		case 1019:
			trueCrossType = 1;
			break;
		case 1020:
			trueCrossType = 1;
			break;
		default:
			break;
		}
		return trueCrossType;
	}

	private static final String TAG = "NaviDataManager";

	/**
	 * Lazily created singleton, checked twice in getInstance so that only the first caller under
	 * the class lock constructs it.
	 */
	private static NaviDataManager instance;
	/** 路的顶点 */
	private float[] mVertices;
	/**
	 * Held for other classes through setTurnVertex and getTurnVertex; nothing in this class reads
	 * or writes it otherwise.
	 */
	private float[] turnVertices;
	/** 需要变形的路径的平移 */
	private float[] translateXZ;

	/**
	 * Heading offset in degrees, taken once in getLookAngleY as 90 minus the car orientation, and
	 * added to the correction angle when pointNds2Screen rotates a point into view space.
	 */
	float mLookAtAngleY = 0;

	/** 跟随相机角度调整修正 */
	float mCorrectAngleY = 0;
	/**
	 * Set by setCorrectAngle or setCorrectAngleX and subtracted from the target height in both
	 * look-at matrices, so it tilts the view up or down.
	 */
	float mCorrectAngleX = 0;
	boolean isShowRouteInFront = true;
	/**
	 * Latest collector output; null while AR is disabled, which makes every geometry builder here
	 * return early.
	 */
	private RoutePointCollectorInfo mRoutePointCollectorInfo;

	/**
	 * One-shot flag: while true, the next getLookAngleY call re-reads the heading and clears it.
	 */
	private boolean isCorrectRoute = true;
	/** 路点 */
	private ArrayList<RoutePoint> mRoutePoints = new ArrayList<>();
	/** 上一次更新路径的时间 */
	private long mLastUpdateTime = 0;
	boolean isNavi;
	/**
	 * Origin of the world coordinate system; ndsToWorldCoord yields {0, 0} for any point until
	 * this is set.
	 */
	private NdsPoint mNaviStartPoint;
	private NdsPoint mNaviEndPoint;
	private NaviSessionData mNaviSessionData;
	/** 提示车已离开线路 */
	private volatile boolean isCarLeeWay = false;
	/**
	 * When true, setNaviSessionData adds 10 to each incoming travelled distance before using it.
	 */
	private boolean isNeedAdjustDistance = false;

	/**
	 * Sliding window of at most three heading samples, written by cacheHeading and read by
	 * hasChange.
	 */
	private volatile LinkedList<Float> heading = new LinkedList<>();


	/**
	 * The first check skips the lock once the instance exists; the second, under the lock, keeps
	 * two racing first callers from each creating one.
	 */
	public static NaviDataManager getInstance() {
		if (instance == null) {
			synchronized (NaviDataManager.class) {
				if (instance == null) {
					instance = new NaviDataManager();
				}
			}
		}
		return instance;
	}

	public boolean isNavi() {
		return isNavi;
	}

	public void setNavi(boolean isNavi) {
		this.isNavi = isNavi;
	}

	/**
	 * Disabling AR runs carLeeWay and drops the collector data, so the car, camera and route
	 * points all restart when AR is enabled again.
	 */
	public void enableAR(boolean isVisible) {
		mEnableAR = isVisible;
		if (!mEnableAR) {
			carLeeWay();
			mRoutePointCollectorInfo = null;
		}
	}

	private boolean mEnableAR;

	private NaviDataManager() {
		EventBus.getDefault().register(this);
	}

	/**
	 * Must run before any geometry exists, because only the collector callback registered here
	 * fills mRoutePointCollectorInfo; the collector fetches 1000 ahead and 20 behind with
	 * smoothing.
	 */
	public void init() {
		Log.i("aaaa","RoutePointCollector start");
		RoutePointCollector collector = new RoutePointCollector();
		collector.setFetchDistanceForward(1000f);
		collector.setFetchDistanceBackward(20f);
		collector.enableSmoothing(true);
		collector.setJunctionSmoothIntensity(0.5f);
		collector.setSmoothInterval(12);
		collector.addEventHandler(new RoutePointCollector.EventHandler() {
			// Runs on every collector update; the data is always stored, but the route points and
			// mesh are rebuilt only when isNeedUpdate says so.
			@Override
			public void onDataUpdated(RoutePointCollectorInfo info) {
				// Dropping the data here keeps enableAR(false) in force even if the collector
				// keeps reporting.
				if (!mEnableAR) {
					mRoutePointCollectorInfo = null;
					return;
				}
				mRoutePointCollectorInfo = info;

				// isNeedUpdate has already called forceRefresh by this point, so the rebuild
				// starts from cleared state; the elapsed time is logged for profiling.
				if (isNeedUpdate()) {
					long st = System.currentTimeMillis();
					updateRoutePoints();
                    mLastUpdateTime = System.currentTimeMillis();
                    com.ellaza.enavi.ar.log.Log.d(TAG, "update route points->timestamp:" + (mLastUpdateTime - st));
                    // Cleared only after a rebuild, so a refresh flagged by carLeeWay elsewhere
                    // stays pending until the next collector update.
                    isCarLeeWay = false;
				}

			}

			// Rebuild when more than 1000 ms have passed and under 100 of route remain ahead (for
			// example last point at 1150, car at 1060), when the car has left the route, or when
			// there is no car position yet; leaveDistance returns -1 without data, which counts as
			// under 100.
			private boolean isNeedUpdate() {
				boolean flag;
				boolean isTimeOutAndArrive = System.currentTimeMillis() - mLastUpdateTime > 1000
						&& leaveDistance() < 100;
				// 重新规划路径或离开线路
				boolean b = isCarLeeWay;

				boolean isCarInRoute = carPos != null;
				if (isTimeOutAndArrive || b || !isCarInRoute) {
					flag = true;
				} else {
					flag = false;
				}
				if (flag) {
					// Resetting here nulls carPos and the session data, so the car position
					// restarts from the next setNaviSessionData and computeCarPos.
					forceRefresh();
				}
				return flag;
			}
		});
	}
	public NdsPoint getNaviStartPoint() {
		return mNaviStartPoint;
	}

	public void setNaviStartPoint(NdsPoint naviStartPoint) {
		this.mNaviStartPoint = naviStartPoint;
	}

	public NdsPoint getNaviEndPoint() {
		return mNaviEndPoint;
	}

	public void setNaviEndPoint(NdsPoint naviEndPoint) {
		this.mNaviEndPoint = naviEndPoint;
	}

	public NaviSessionData getNaviSessionData() {
		return mNaviSessionData;
	}

	/**
	 * Rebases the distance extrapolation used by computeCarPos; it mutates the caller's object
	 * when the +10 adjustment is on.
	 */
	public void setNaviSessionData(NaviSessionData naviSessionData) {
		// 是否矫正距离
		if (isNeedAdjustDistance) {
			naviSessionData.travelledDistance += 10;
		}

		// Rebase only when the new distance is ahead of the stored one, the car is slower than
		// 1.388889 m/s (5 km/h), the car is off route, or there is no car position; otherwise the
		// old base and rate keep extrapolating.
		if (mNaviSessionData == null
				|| mNaviSessionData.travelledDistance < naviSessionData.travelledDistance
				|| naviSessionData.speed < 1.388889f || isCarLeeWay || carPos == null) {
			long now = System.currentTimeMillis();
			// Milliseconds since the previous rebase, used to turn a distance gap into a rate.
			long deltaTime = now - mSessionDataUpdateTime;
			mSessionDataUpdateTime = System.currentTimeMillis();
			if(carPos!=null){
				// Starting from the displayed car distance rather than the reported one keeps the
				// car from jumping when new data arrives.
				baseDistance = carPos.distance;
				if(naviSessionData.speed > 1.388889f){
					// Gap between reported and displayed distance per second, clamped to ±10; e.g.
					// reported 105, shown 103, 500 ms elapsed gives 2 × 1000 / 500 = 4.
					mDeltaCarDistanceRate = (naviSessionData.travelledDistance - baseDistance)*1000/deltaTime;
					if(mDeltaCarDistanceRate>10){
						mDeltaCarDistanceRate = 10;
					}else if(mDeltaCarDistanceRate <-10){
						mDeltaCarDistanceRate = -10;
					}
				}else{
					mDeltaCarDistanceRate = 0;
				}
			}else{
				// With no car position yet the reported distance is taken as is, with no
				// correction.
				baseDistance = naviSessionData.travelledDistance;
				mDeltaCarDistanceRate = 0;
			}
		}
		// Stored even when no rebase happened, so speed and maneuver data stay current.
		mNaviSessionData = naviSessionData;
	}
	public boolean isCorrectRoute() {
		return isCorrectRoute;
	}

	public void setCorrectRoute(boolean isCorrectRoute) {
		this.isCorrectRoute = isCorrectRoute;
	}

	public boolean isNeedAdjustDistance() {
		return isNeedAdjustDistance;
	}

	public void setNeedAdjustDistance(boolean isNeedAdjustDistance) {
		this.isNeedAdjustDistance = isNeedAdjustDistance;
	}

	public void setNaviEnd(boolean isEnd) {
	}

	/**
	 * Projects an NDS point to normalized screen coordinates plus its distance from the car; when
	 * carPos is null but a start point exists, it sets carPos to the start point as a side effect.
	 */
	public float[] pointNds2Screen(NdsPoint ndsPoint) {
		CarPoint car = carPos;
		if (car == null) {
			if (mNaviStartPoint != null) {
				car = carPos = new CarPoint(mNaviStartPoint, 0, 1);
			} else {
				return new float[] { 0, 0 };
			}
		}
		// Offsets in world units from the car, with the same scale and y flip as ndsToWorldCoord.
		float mDisX = (ndsPoint.x - car.point.x) / 100;
		float mDisY = -(ndsPoint.y - car.point.y) / 100;
		float mDistance = (float) Math.sqrt(mDisX * mDisX + mDisY * mDisY);

		final float fovy = (float) 40;
		// View heading in radians: the one-shot heading plus the user correction.
		double angle = Math.toRadians(mLookAtAngleY + mCorrectAngleY);
		// 近平面的半高与半宽（16:9）
		float halfHeight = 0.1f * (float) Math.tan(Math.toRadians(fovy / 2));
		// Width derived from height for a 16:9 view; with fovy 40 and near plane 0.1, halfHeight
		// is about 0.0364 and halfWidth about 0.0647.
		float halfWidth = 16 * halfHeight / 9;

		// Rotates the offset by the view angle: dx = X·cosθ + Y·sinθ and dy = Y·cosθ − X·sinθ, so
		// negative dy lies ahead of the viewer.
		double dx = (mDisX + mDisY * Math.tan(angle)) * Math.cos(angle);
		double dy = Math.cos(angle) * (mDisY - mDisX * Math.tan(angle));
		float right, top;

		if (dy != 0) {
			// Perspective divide onto the near plane at 0.1; a point straight ahead has dx 0 and
			// lands at x = 0.5.
			right = (float) (0.1 / -dy * dx);
		} else {
			right = 0.5f;
		}
		if (dy < 0) {
			// Points in front get a height from a double logarithm of their depth; points level
			// with or behind the viewer are pinned at -0.05.
			top = (float) (0.01 * Math.log10(Math.log10(-dy)));
		} else {
			top = -0.05f;
		}
		// Maps −halfWidth..halfWidth and halfHeight..−halfHeight to 0..1, with y growing downward,
		// and appends the planar distance.
		return new float[] { (right + halfWidth) / 2 / halfWidth,
				(halfHeight - top) / 2 / halfHeight, mDistance };
	}

	/**
	 * Road mesh from the last refresh, hidden while there is no car position.
	 */
	public float[] getVertices() {
		if (carPos == null) {
			return null;
		}
		return mVertices;
	}

	/**
	 * Builds a side strip offset from the route for the given travelled distance; returns null
	 * when there is no collector data or fewer than two points.
	 */
	public float[] getVertices(float hasPass, boolean leftSide,
			boolean showLongRoute) {
		float[] floats = updateRoutePoints(hasPass, leftSide, showLongRoute);
		return floats;
	}

	/**
	 * Builds a 4-wide road from caller-supplied points already in world x/z.
	 */
	public float[] getVertices(List<PointF> debugPointFs) {
		float[] floats = updateRoutePoints(debugPointFs);
		return floats;
	}

	/**
	 * 相机看向车目标位置
	 */
	public float[] getDirectLookAt(float offset) {
		// Stays all zeros when there is no camera position yet, and callers get that matrix as is.
		float[] lookAtM = new float[16];
		if (mCameraPos != null) {
			// Eye sits at height 2 behind the car; the target is the car at height 3 minus the
			// offset and the X correction, with Y up.
			Matrix.setLookAtM(lookAtM, 0, mCameraPos[0], 2,
					mCameraPos[1], mCameraTargetPos[0], 3
							- offset - mCorrectAngleX, mCameraTargetPos[1], 0.0f, 1.0f, 0.0f);
		}
		return lookAtM;
	}

	/**
	 * 相机看向转向点
	 */
	public synchronized float[] getTurnLookAt(int offset) {
		float[] lookAtM = new float[16];
		// Synchronized because computeCarPos rewrites cameraMap under the same lock.
		if (mCameraPos != null && cameraMap != null && !cameraMap.isEmpty()) {
			if (cameraMap.containsKey(offset)) {
				float[] cameraAdjust = cameraMap.get(offset);
				// Entry layout is {camera x, camera z, car x, car z} for the car moved `offset`
				// along the route; the target height is fixed at 1.9 minus the X correction.
				Matrix.setLookAtM(lookAtM, 0, cameraAdjust[0],
						2, cameraAdjust[1], cameraAdjust[2], 1.9f
								- mCorrectAngleX, cameraAdjust[3], 0.0f, 1.0f, 0.0f);
			}
		}
		return lookAtM;
	}

	/**
	 * 从车正上方俯视车位置
	 */
	public float[] getLookAtTest() {
		float[] lookAtM = new float[16];
		if (carPos != null) {
			// Debug view from 290 above the car looking straight down, with −Z as up on screen.
			float[] carPL = ndsToWorldCoord(carPos.point);

			Matrix.setLookAtM(lookAtM, 0, carPL[0], 290, carPL[1],
					carPL[0], -1, carPL[1], 0.0f, 0.0f, -1.0f);

		}
		return lookAtM;
	}

	/**
	 * 获取车已行驶的距离
	 */
	public float getCarDistance() {
		// Zero until computeCarPos or pointNds2Screen has set a car position.
		float distance = 0.0f;
		if (carPos != null) {
			float carDistance = carPos.distance;
			distance = carDistance;
		}
		return distance;
	}

	/** 相机位置 */
	private float[] mCameraPos;
	/** 车目标位置 */
	private float[] mCameraTargetPos;

	/**
	 * Smoothed camera heading in radians; -181 is below −π and marks it as unset, which carLeeWay
	 * restores.
	 */
	private float mLastCameraAngle = -181.0f;

	/**
	 * 根据车状态决定相机位置
	 */
	private void updateCameraPos(float[] carPos, float[] carFrontPos) {
		// Takes world x/z of the car and of a point ahead, and writes a new array into mCameraPos.
		float[] cameraPos = new float[2];
		// Direction from the car to the point ahead; the two must differ, since their length
		// divides the cosine.
		float x = carFrontPos[0] - carPos[0];
		float y = carFrontPos[1] - carPos[1];

		// acos gives 0..π and the sign is flipped when y > 0, so the heading lies in −π..π.
		float angle = (float) Math.acos(x / (float) Math.sqrt(x * x + y * y));
		if (y > 0) {
			angle *= -1;
		}

		// The first call snaps to the heading; later calls move 1/60 of the wrapped gap per call,
		// e.g. 0.6 rad away moves 0.01 rad.
		if (mLastCameraAngle < -Math.PI) {
			mLastCameraAngle = angle;
		} else {
			float correctAngle = handleAngle(angle - mLastCameraAngle);
			correctAngle /= 60;
			mLastCameraAngle = handleAngle(mLastCameraAngle
					+ correctAngle);
		}

		// The Y correction is stored in degrees and converted to radians here.
		float correctY = mCorrectAngleY * (float) Math.PI / 180;
		// Steps 6 units back from the car against the smoothed heading: x uses −cos and z uses
		// +sin because the heading's sign was flipped above.
		cameraPos[0] = carPos[0]
				- 6
				* (float) Math.cos(handleAngle(mLastCameraAngle - correctY));

		cameraPos[1] = carPos[1]
				+ 6
				* (float) Math.sin(handleAngle(mLastCameraAngle - correctY));

		mCameraPos = cameraPos;
	}

	/** 存储调整前后相机的位置 */
	private HashMap<Integer, float[]> cameraMap = new HashMap<Integer, float[]>();

	/**
	 * Null when no camera exists for that offset, including any offset outside −30..30.
	 */
	public float[] getCameraAdjust(int angle) {
		if (cameraMap == null) {
			return null;
		}
		return cameraMap.get(angle);
	}

	/** 存储上一次的角度 */
	private HashMap<Integer, Float> mLastCameraAngleMap = new HashMap<Integer, Float>();

	/**
	 * 计算角度调整时相机位置
	 */
	private void updateCameraPosAdjust(float[] carPos, float[] carFrontPos,
			float[] cameraPos, int distance) {
		// Same smoothing as updateCameraPos, but each route offset keeps its own previous heading
		// in mLastCameraAngleMap, so 61 cameras can ease independently.
		float x = carFrontPos[0] - carPos[0];
		float y = carFrontPos[1] - carPos[1];

		float angle = (float) Math.acos(x / (float) Math.sqrt(x * x + y * y));
		if (y > 0) {
			angle *= -1;
		}

		Float lastAngle = mLastCameraAngleMap.get(distance);

		// A missing entry, such as after carLeeWay clears the map, snaps straight to the current
		// heading.
		if (lastAngle == null || lastAngle < -Math.PI) {
			lastAngle = angle;
		} else {
			float correctAngle = handleAngle(angle - lastAngle);
			correctAngle /= 60; // 相机移动频率
			lastAngle = handleAngle(lastAngle + correctAngle);
		}

		mLastCameraAngleMap.put(distance, lastAngle);

		float correctY = mCorrectAngleY * (float) Math.PI / 180;
		// Writes into the caller's array instead of a field; cameraAdjust stores the result in
		// cameraMap.
		cameraPos[0] = carPos[0]
				- 6
				* (float) Math.cos(handleAngle(lastAngle - correctY));

		cameraPos[1] = carPos[1]
				+ 6
				* (float) Math.sin(handleAngle(lastAngle - correctY));
	}

	/**
	 * 校正角度，防止不连贯
	 */
	private float handleAngle(float angle) {
		// Wraps by one turn only, so inputs must lie within −3π..3π; the differences and sums
		// passed in here stay within that.
		if (angle < -Math.PI) {
			angle = (float) (angle + 2 * Math.PI);
		} else if (angle > Math.PI) {
			angle = (float) (angle - 2 * Math.PI);
		}
		return angle;
	}

	private String formatFloat(float f) {
		return String.format("%.2f", f);
	}

	public boolean isShowRouteInFront() {
		return isShowRouteInFront;
	}

	/**
	 * Inputs run 0..1 with 0.5 as neutral. Y spans fovy × 16/9 ≈ 71.1 degrees, so 1.0 gives about
	 * −35.6; X spans 15, so 0 gives 7.5.
	 */
	public void setCorrectAngle(float progressY, float progressX) {
		final float fovy = (float) 40;
		float tangleY = fovy * 16 / 9;
		float tangleX = 15;
		mCorrectAngleY = -(progressY - 0.5f) * tangleY;
		mCorrectAngleX = -(progressX - 0.5f) * tangleX;
	}

	public void setCorrectAngleX(float angle) {
		mCorrectAngleX = angle;
	}

	public void setCorrectAngleY(float angle) {
		mCorrectAngleY = angle;
	}

	public float getLookAngleX() {
		return mCorrectAngleX;
	}

	/**
	 * While isCorrectRoute is set, this getter also latches mLookAtAngleY from the car
	 * orientation, or from the gyroscope when there is no session data, and resets the gyroscope
	 * tracker.
	 */
	public float getLookAngleY() {
		if (isCorrectRoute) {
			isCorrectRoute = false;
			mLookAtAngleY = 90 - (mNaviSessionData != null ? mNaviSessionData.carOri : GyroscopeManager.getInstance().getDegrees());
			GyroscopeManager.instance.resetTracker();
		}
		// Returns the user correction, not the latched heading.
		return mCorrectAngleY;
	}

	/**
	 * 车掉线
	 */
	public synchronized void carLeeWay() {
		// Emptying the route points stops computeCarPos until the collector callback rebuilds
		// them; mVertices is left as it was.
		mRoutePoints.clear();
		mNaviSessionData = null;
		carPos = null;
		cameraMap.clear();
		mLastCameraAngleMap.clear();

		mFrontPos = null;
		// Makes isNeedUpdate rebuild on the next collector update and makes setNaviSessionData
		// rebase.
		isCarLeeWay = true;
		// Restores the unset marker so the main camera snaps to the next heading instead of easing
		// from a stale one.
		mLastCameraAngle = -181.0f;
		setTurnValue2D(null);
		com.ellaza.enavi.ar.log.Log.d(TAG, "carLeeWay ");
	}

	public boolean isCarLeeWay() {
		return isCarLeeWay;
	}

	/**
	 * Same reset as carLeeWay, with a log line of its own.
	 */
	public void forceRefresh() {
		com.ellaza.enavi.ar.log.Log.d(TAG, "forceRefresh");
		carLeeWay();
	}

	public float getStartX() {
		return startX;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public float getStartZ() {
		return startZ;
	}

	public void setStartZ(float startZ) {
		this.startZ = startZ;
	}

	public float getEndX() {
		return endX;
	}

	public float getEndZ() {
		return endZ;
	}

	/**
	 * World x/z of the first and last samples of the latest side strip; they keep their old values
	 * when a build yields fewer than two samples.
	 */
	private float startX;
	private float startZ;

	private float endX;
	private float endZ;

	/**
	 * Samples the route every 2 units within the window from hasPass + 2 to hasPass + 30 (50 with
	 * showLongRoute), offsets each sample 6 to one side, then joins the samples into a ribbon that
	 * narrows from 4 to 1.6.
	 */
	private synchronized float[] updateRoutePoints(float hasPass,
			boolean leftSide, boolean showLongRoute) {

		float[] tPoints = null;
		if (mRoutePointCollectorInfo == null) {
			return tPoints;
		}
		NdsPoint[] rtPoints = mRoutePointCollectorInfo.ndsPoints;
		float[] dists = mRoutePointCollectorInfo.distances;
		int num = rtPoints.length;
		if (num <= 1) {
			return tPoints;
		}
		ArrayList<Float> trianglePoints = new ArrayList<>();

		// Sample spacing in world units.
		float w = 2;
		// Aligns samples to even route distances; e.g. dists[0] = 13 gives restW 1, so the first
		// sample falls at 14.
		float restW = 2 - dists[0] % w;
		for (int i = 0; i < num - 1; i++) {
			// Skips segments wholly behind hasPass, except the last one, and segments that start
			// past the far end of the window.
			if ((i < num - 2 && dists[i + 1] < hasPass)
					|| dists[i] > (showLongRoute ? 50 : 30) + hasPass) {
				continue;
			}

			// Segment ends in world x/z; route distance is interpolated along the segment in step
			// with world length.
			float[] v1 = ndsToWorldCoord(rtPoints[i]);
			float[] v2 = ndsToWorldCoord(rtPoints[i + 1]);
			float x1 = v1[0];
			float z1 = v1[1];
			float ddist1 = dists[i];

			float x2 = v2[0];
			float z2 = v2[1];
			float ddist2 = dists[i + 1];

			float diffX = x2 - x1;
			float diffZ = z2 - z1;
			float segLength = (float) Math.sqrt(diffX * diffX + diffZ
					* diffZ);
			// Inverse length turns tempW into a 0..1 position on the segment.
			float fraction = 1 / segLength;
			float deltaDist = ddist2 - ddist1;
			// Unit normal (−dz, dx) of the segment, used for the sideways offset.
			float verticalX = -diffZ / segLength;
			float verticalZ = diffX / segLength;

			// Carries the remainder from the previous segment so spacing stays 2 across joints.
			float tempW = restW;
			// 以2米的间距分割
			while (tempW < segLength) {
				float temporaryX = x1 + tempW * diffX * fraction;
				float temporaryZ = z1 + tempW * diffZ * fraction;
				// Route distance at this sample, interpolated between the two endpoint distances.
				float currentDistance = ddist1 + tempW * deltaDist * fraction;
				// 只取车前方一定范围内的点
				if (currentDistance > 2 + hasPass
						&& currentDistance < (showLongRoute ? 50 : 30)
								+ hasPass) {
					// Appends x and z only, so the list holds two floats per sample.
					addToVerticesByVertical(temporaryX, temporaryZ,
							verticalX, verticalZ, leftSide, trianglePoints);
				}
				tempW += w;
			}
			// How far the next sample lies into the next segment.
			restW = tempW - segLength;
		}
		int vNum = trianglePoints.size() / 2;
		// Six vertices of six floats per sample.
		tPoints = new float[vNum * 6 * 6];

		// Quads between consecutive samples.
		int len = vNum - 1;
		final float lineWidth = 4f;
		final float roadWidth = 1.6f;
		// Width lost per quad; with 12 quads that is (4 − 1.6) / 12 = 0.2.
		final float singleWidth = (lineWidth - roadWidth) / len;

		// The list is never null; more than two floats means at least two samples.
		if (trianglePoints != null && trianglePoints.size() > 2) {
			setStartX(trianglePoints.get(0));
			setStartZ(trianglePoints.get(1));
			endX = trianglePoints.get(trianglePoints.size() - 2);
			endZ = trianglePoints.get(trianglePoints.size() - 1);
		}

		// Running length of the ribbon, stored as each vertex's sixth float.
		float totalLength = 0;
		// Texture length per repeat; it shrinks in step with the width so the texture keeps its
		// aspect.
		float half = 3.2f;
		float curWidth = lineWidth;
		float v1 = 0;
		// Each quad spans [inner, outer] across a band of width 4; with 0.2 per step the first
		// quad goes from [0, 4] at the near edge to [0.1, 3.9] at the far edge, ending at [1.2,
		// 2.8].
		for (int i = 0; i < len; i++) {
			float x1 = trianglePoints.get(i * 2);
			float z1 = trianglePoints.get(i * 2 + 1);
			float x2 = trianglePoints.get((i + 1) * 2);
			float z2 = trianglePoints.get((i + 1) * 2 + 1);

			float innerNear = (lineWidth - curWidth) / 2;
			float outerNear = lineWidth - innerNear;
			float innerFar = (lineWidth - curWidth + singleWidth) / 2;
			float outerFar = lineWidth - innerFar;

			float dx = x2 - x1;
			float dz = z2 - z1;
			float length = (float) Math.sqrt(dx * dx + dz * dz);
			// Texture v advances by length / half, so narrower quads repeat the texture more
			// often.
			float v2 = v1 + length / half;
			float totalLen = totalLength + length;
			// Vertex layout: x, across-position, z, texture v, side flag (0 outer, 1 inner),
			// running length; two triangles per quad.
			int index = i * 6 * 6;
			tPoints[index] = x2;
			tPoints[index + 1] = outerFar;
			tPoints[index + 2] = z2;
			tPoints[index + 3] = v2;
			tPoints[index + 4] = 0;
			tPoints[index + 5] = totalLen;

			tPoints[index + 6] = x1;
			tPoints[index + 7] = outerNear;
			tPoints[index + 8] = z1;
			tPoints[index + 9] = v1;
			tPoints[index + 10] = 0;
			tPoints[index + 11] = totalLength;

			tPoints[index + 12] = x1;
			tPoints[index + 13] = innerNear;
			tPoints[index + 14] = z1;
			tPoints[index + 15] = v1;
			tPoints[index + 16] = 1;
			tPoints[index + 17] = totalLength;
			tPoints[index + 18] = x1;
			tPoints[index + 19] = innerNear;
			tPoints[index + 20] = z1;
			tPoints[index + 21] = v1;
			tPoints[index + 22] = 1;
			tPoints[index + 23] = totalLength;

			tPoints[index + 24] = x2;
			tPoints[index + 25] = innerFar;
			tPoints[index + 26] = z2;
			tPoints[index + 27] = v2;
			tPoints[index + 28] = 1;
			tPoints[index + 29] = totalLen;
			tPoints[index + 30] = x2;
			tPoints[index + 31] = outerFar;
			tPoints[index + 32] = z2;
			tPoints[index + 33] = v2;
			tPoints[index + 34] = 0;
			tPoints[index + 35] = totalLen;

			curWidth -= singleWidth;
			// Scales half by new width over old width, keeping it proportional to the current
			// width.
			half *= curWidth / (curWidth + singleWidth);
			v1 = v2;
			totalLength = totalLen;
		}

		return tPoints;
	}

	/**
	 * Moves the point 6 units along the normal, toward the positive normal when leftSide is true
	 * and away from it otherwise.
	 */
	private void addToVerticesByVertical(float x, float y, float verticalX,
			float verticalZ, boolean leftSide, ArrayList<Float> trianglePoints) {
		// 沿垂线向一侧偏移6米
		float tailZ = (leftSide ? 6 * verticalZ : -6 * verticalZ) + y;
		float tailX = x + (leftSide ? 6 * verticalX : -6 * verticalX);

		trianglePoints.add(tailX);
		trianglePoints.add(tailZ);
	}

	@SuppressWarnings("unused")
	private double getAngle(NdsPoint first, NdsPoint bootom) {
		double degree = Math.atan2(Math.abs(first.x - bootom.x),
				Math.abs(first.y - bootom.y));
		if (bootom.x >= first.x) {
			if (bootom.y < first.y) {
				degree = Math.PI - degree;
			}
		} else {
			if (bootom.y >= first.y) {
				degree = Math.PI * 2 - degree;
			} else {
				degree = Math.PI + degree;
			}
		}
		degree = degree * 180 / Math.PI;
		return degree;
	}

	/**
	 * Samples the given world x/z polyline every 2 units and makes a quad, 4 wide, between each
	 * pair of consecutive cross-sections.
	 */
	private synchronized float[] updateRoutePoints(
			List<PointF> debugPointFs) {
		// Null input and fewer than two points both return null.
		if (debugPointFs == null) {
			return null;
		}
		int num = debugPointFs.size();
		float[] tPoints = null;
		if (num <= 1) {
			return tPoints;
		}

		float w = 2;
		float distance = 0;
		ArrayList<Float> trianglePoints = new ArrayList<>();
		for (int i = 0; i < num - 1; i++) {
			PointF p1 = debugPointFs.get(i);
			PointF p2 = debugPointFs.get(i + 1);
			float x1 = p1.x;
			float z1 = p1.y;

			float x2 = p2.x;
			float z2 = p2.y;

			float diffX = x2 - x1;
			float diffZ = z2 - z1;
			float segLength = (float) Math.sqrt(diffX * diffX + diffZ
					* diffZ);
			// Inverse segment length, used to place samples along the segment.
			float fraction = 1 / segLength;

			float verticalX = -diffZ / segLength;
			float verticalZ = diffX / segLength;

			// Starts at the carried remainder, so the first sample is the first point and spacing
			// holds across joints.
			float temporaryW = distance;
			while (temporaryW < segLength) {
				float temporaryX = x1 + temporaryW * diffX * fraction;
				float temporaryZ = z1 + temporaryW * diffZ * fraction;
				addToVerticesByPoints(temporaryX, temporaryZ, verticalX,
						verticalZ, trianglePoints);
				temporaryW += w;
			}
			// Leftover distance carried into the next segment.
			distance = temporaryW - segLength;
		}
		int n = trianglePoints.size();
		// Each cross-section adds four floats, so n/4 is the number of sections.
		tPoints = new float[n / 4 * 6 * 6];

		// Texture v starts at -6/4 and grows by a quarter of each edge's length, one repeat every
		// 4 units.
		float vPos = -6f;
		for (int i = 0; i < n / 4 - 1; i++) {
			float x1 = trianglePoints.get(i * 4);
			float z1 = trianglePoints.get(i * 4 + 1);
			float x2 = trianglePoints.get(i * 4 + 2);
			float z2 = trianglePoints.get(i * 4 + 3);

			float x3 = trianglePoints.get((i + 1) * 4);
			float z3 = trianglePoints.get((i + 1) * 4 + 1);
			float x4 = trianglePoints.get((i + 1) * 4 + 2);
			float z4 = trianglePoints.get((i + 1) * 4 + 3);

			// Length of the edge joining the two sections on the minus side.
			float dx = x3 - x1;
			float dz = z3 - z1;
			float length = (float) Math.sqrt(dx * dx + dz * dz);
			float v1 = vPos / 4;
			float v2 = (vPos + length) / 4;
			float vPosNext = vPos + length;

			// Two triangles with layout x, 0, z, texture v, side (0 or 1), running distance, in
			// the same order as the side strip.
			float[] vertices = { x3, 0, z3, v2, 0, vPosNext, x1, 0, z1, v1, 0,
					vPos, x2, 0, z2, v1, 1, vPos, x2, 0, z2,
					v1, 1, vPos, x4, 0, z4, v2, 1, vPosNext, x3, 0, z3,
					v2, 0, vPosNext, };

			System.arraycopy(vertices, 0, tPoints, i * 6 * 6,
					vertices.length);

			vPos += length;
		}

		return tPoints;
	}

	/**
	 * Appends the pair of points 2 units on either side along the normal.
	 */
	private void addToVerticesByPoints(float x, float y, float verticalX,
                                       float verticalZ, ArrayList<Float> trianglePoints) {
		float directionX = 2;
		trianglePoints.add(x - directionX * verticalX);
		trianglePoints.add(y - directionX * verticalZ);

		trianglePoints.add(x + directionX * verticalX);
		trianglePoints.add(y + directionX * verticalZ);
	}

	/**
	 * 根据路点生成路面顶点
	 */
	private synchronized void updateRoutePoints() {
		// Does nothing without collector data, leaving the old route points and mesh in place.
		if (mRoutePointCollectorInfo == null) {
			return;
		}
		NdsPoint[] ndsPoints = mRoutePointCollectorInfo.ndsPoints;
		float[] dists = mRoutePointCollectorInfo.distances;
		int num = ndsPoints.length;
		com.ellaza.enavi.ar.log.Log.d("lixk","updateRoutePoints " + num + " " + ((num > 0) ? Arrays.toString(ndsToWorldCoord(ndsPoints[0])) : 0) + " " + ((num > 0) ? dists[0] : -1) + " carpos " + carPos + " mNaviSessionData " + mNaviSessionData);
		// Replaces the RoutePoint list that computeCarPos and leaveDistance search; it is filled
		// even for a single point, though the mesh needs two.
		mRoutePoints.clear();
		for (int i = 0; i < ndsPoints.length; i++) {
			RoutePoint routePoint = new RoutePoint(ndsPoints[i], dists[i]);
			mRoutePoints.add(routePoint);
		}
		if (num <= 1) {
			return;
		}
		ArrayList<Float> trianglePoints = new ArrayList<>();

		// Slice spacing; seg aligns slices to multiples of 4, e.g. dists[0] = 10 gives seg 2, so
		// the first slice sits at 12.
		float w = 4f;
		float seg = 4 - dists[0] % w;
		// Texture base: it starts at dists[0] and grows 4 per slice, so each slice covers exactly
		// one texture repeat.
		float currentDistance = dists[0];
		// 整个线路按4米分割，在每个分割点的垂直线上构成一个切片

		for (int i = 0; i < num - 1; i++) {
			float[] v1 = ndsToWorldCoord(ndsPoints[i]);
			float[] v2 = ndsToWorldCoord(ndsPoints[i + 1]);
			float diffX = v2[0] - v1[0];
			float diffZ = v2[1] - v1[1];

			float length = (float) Math.sqrt(diffX * diffX + diffZ
					* diffZ);
			float fraction = 1 / length;
			// Route distance per unit of world length on this segment, used for each slice's
			// far-edge distance.
			float deltaDist = dists[i + 1] - dists[i];
			float factor = deltaDist * fraction;
			// Unit normal (−dz, dx); addToVertices uses (vz, −vx) as the forward direction.
			float verticalX = -diffZ / length;
			float verticalZ = diffX / length;
			float temporaryW = seg;
			while (temporaryW < length) {
				float temporaryX = v1[0] + temporaryW * diffX
						* fraction;
				float temporaryZ = v1[1] + temporaryW * diffZ
						* fraction;
				// Passes the texture base, the route distance at the slice, and the
				// distance-per-length factor.
				addToVertices(temporaryX, temporaryZ, currentDistance,
						dists[i] + temporaryW * deltaDist * fraction, factor, verticalX,
						verticalZ, trianglePoints);

				currentDistance += w;
				temporaryW += w;
			}

			// Remainder carried into the next segment so slices stay 4 apart across joints.
			seg = temporaryW - length;
		}

		// Publishes the new mesh as a fresh array.
		transferVertices(trianglePoints);
	}


	/**
	 * Route length left ahead of the car, taken from the last route point; -1 when there are no
	 * route points or no car position.
	 */
	private synchronized float leaveDistance() {
		if (mRoutePoints != null && mRoutePoints.size() > 0 && carPos != null) {
			RoutePoint routePoint = mRoutePoints.get(mRoutePoints.size() - 1);
			return routePoint.distance - carPos.distance;
		}
		return -1;
	}

	/**
	 * 需要规定起点
	 */
	public float[] ndsToWorldCoord(NdsPoint p) {
		// Null point or no start point gives the origin.
		if (p == null || mNaviStartPoint == null) {
			return new float[] { 0, 0 };
		}
		// Offsets from the start point divided by 100, with y negated so that north maps to −Z.
		float xxx = (float) (p.x - mNaviStartPoint.x) / 100f;
		float yyy = -(float) (p.y - mNaviStartPoint.y) / 100f;
		return new float[] { xxx, yyy };
	}

	/**
	 * 在分割点处生成一段路面的两个三角形
	 */
	private void addToVertices(float x, float y, float deltaTexV, float v,
                               float factor, float verticalX, float verticalZ, ArrayList<Float> trianglePoints) {
		// 纹理坐标超出0.0到1.0时按GL_TEXTURE_WRAP参数重复或镜像
		float v1 = deltaTexV / 4;
		// With base 10, texture v runs from 2.5 at the slice to 3.5 at its far edge.
		float v2 = (deltaTexV + 4) / 4;
		// Route distance at the far edge, 4 world units ahead.
		float v3 = 4 * factor + v;
		// Corner 2 units to the minus side and 4 ahead; (vz, −vx) is the segment's forward
		// direction.
		float x1 = x - 2 * verticalX + 4 * verticalZ;
		float y1 = y - 2 * verticalZ - 4 * verticalX;
		// Corner at the slice point, 2 to the minus side.
		float x2 = x - 2 * verticalX;
		float y2 = y - 2 * verticalZ;
		// Corner at the slice point, 2 to the plus side.
		float x3 = 2 * verticalX + x;
		float y3 = 2 * verticalZ + y;
		// Corner 2 to the plus side and 4 ahead.
		float x4 = 2 * verticalX + x + 4 * verticalZ;
		float y4 = 2 * verticalZ + y - 4 * verticalX;
		// Two triangles, far-minus, near-minus, near-plus and near-plus, far-plus, far-minus, each
		// vertex being x, 0, z, texture v, side, route distance.
		float[] vertices = { x1, 0, y1, v2, 0, v3, x2, 0, y2, v1, 0, v,
				x3, 0, y3, v1, 1, v, x3, 0, y3, v1, 1, v, x4, 0, y4, v2, 1, v3,
				x1, 0, y1, v2, 0, v3, };

		for (int i = 0; i < vertices.length; i++) {
			trianglePoints.add(vertices[i]);
		}
	}

	/**
	 * 将构成三角形的点转换为vertices
	 */
	private synchronized void transferVertices(ArrayList<Float> trianglePoints) {
		int num = trianglePoints.size();
		// New array each time, so an array already handed out by getVertices is never changed by a
		// rebuild.
		mVertices = new float[num];
		for (int i = 0; i < num; i++) {
			mVertices[i] = trianglePoints.get(i);
		}
	}

	/**
	 * Reported distance, or 0 without session data; computeCarPos starts from it only while there
	 * is no car position.
	 */
	private float getCarTravelledDistance() {
		return mNaviSessionData != null ? mNaviSessionData.travelledDistance
				: 0.0f;
	}

	/** 上一次更新导航数据的时间 */
	private long mSessionDataUpdateTime = 0;
	/**
	 * Displayed car distance at the last rebase, the base for extrapolation.
	 */
	private float baseDistance;
	/**
	 * Correction in distance per second, within ±10; computeCarPos applies 30 % of it.
	 */
	private float mDeltaCarDistanceRate;

	@SuppressWarnings("unused")
	@Subscribe
	public void click(Integer[] n) {
		if (n != null && n.length >= 1 && n[0] == -101010) {
			pauseResume = !pauseResume;
		}
	}
	/**
	 * A route vertex with its along-route distance from the collector; the list of them is ordered
	 * by that distance, which computeCarPos relies on.
	 */
	public class RoutePoint {
		public RoutePoint(NdsPoint point, float distance) {
			this.point = point;
			this.distance = distance;
		}
		/**保存point,x为point坐标*/
		public NdsPoint point;
		/**
		 *距离起点的距离
		 */
		public float distance;
		public double drawLeaveDeltaX = 0;
		public double drawLeaveDeltaY = 0;

		@Override
		public String toString() {
			return "RoutePoint(" + point.toString()
					+ ",distance(" + distance + "))";
		}

	}

	/**
	 * Car or look-ahead position: NDS point, along-route distance, creation time, and the fraction
	 * between the two route points it was interpolated from.
	 */
	public class CarPoint {
		public NdsPoint point;
		public float distance;
		public long time;
		public float progress  = 0;

		@Override
		public String toString() {
			return "RoutePoint(" + point.toString() + ",distance(" + distance
					+ "),time(" + time + "))";
		}

		public CarPoint(NdsPoint point, float distance, float progress) {
			this.point = point;
			this.distance = distance;
			time = System.currentTimeMillis();
			this.progress = progress;
		}

	}

	/** 车的位置点 */
	private CarPoint carPos = null;
	/** 向前一小段车的位置 */
	private CarPoint mFrontPos = null;

	private boolean pauseResume;

	/**
	 * Maneuvers seen so far, keyed by distance; handleAdasData keeps the first maneuver for each
	 * key.
	 */
	private Map<Integer, Maneuver> maneuverMap = new HashMap<>();

	/**
	 * Call once per frame after route points and session data exist; it places the car and all
	 * cameras.
	 */
	public synchronized void computeCarPos() {
		if (mRoutePoints == null || mRoutePoints.size() == 0) {
			return;
		}
		if (mNaviSessionData == null) {
			return;
		}
		// Stale data, older than 2000 ms, freezes the car and cameras.
		long now = System.currentTimeMillis();
		long updateSessionDelta = (now - mSessionDataUpdateTime);
		if (updateSessionDelta > 2000) {
			// 超过两秒没更新时暂时不计算
			return;
		}
		float carSpeed = 0.0f;
		if (mNaviSessionData != null) {
			carSpeed = mNaviSessionData.speed;
		}

		// Rounds speeds below 1 km/h to zero, i.e. below about 0.139 m/s.
		if (carSpeed * 3.6f + 0.5f < 1) {
			carSpeed = 0;

		}

		float absoluteDistance = getCarTravelledDistance();

		if (carPos != null) {
			float rate = (float)0.3;
			// Extrapolates from the last rebase; e.g. base 103, speed 10, rate 4 and 500 ms give
			// 103 + (10 + 1.2) × 0.5 = 108.6.
			absoluteDistance = baseDistance + (carSpeed+mDeltaCarDistanceRate*rate)*(updateSessionDelta)/1000;
		}

		if (mNaviSessionData != null) {
			com.ellaza.enavi.ar.log.Log.i("DebugSpeed","carSpeed="+carSpeed*3.6+",absDis="+absoluteDistance+","+mNaviSessionData.distanceToTurn);
		}

		if(carSpeed<=1.3888889256818804f){
			com.ellaza.enavi.ar.log.Log.i("DebugSpeed5","carSpeed="+carSpeed*3.6+",absDis="+absoluteDistance+",mDeltaCarDistanceRate="+mDeltaCarDistanceRate+",baseDistance="+baseDistance);
		}
		int index;

		// Linear scan for the first route point beyond the car, clamped to the last point.
		for (index = 0; index < mRoutePoints.size(); index++) {
			if (mRoutePoints.get(index).distance > absoluteDistance) {
				break;
			}
		}
		if (index > mRoutePoints.size() - 1) {
			index = mRoutePoints.size() - 1;
		}

		RoutePoint left;
		RoutePoint right;
		// When the car is before the first point, left is null and carPos keeps its previous
		// value.
		if (index > 0) {
			left = mRoutePoints.get(index - 1);
		} else {
			left = null;
		}
		right = mRoutePoints.get(index);

		RoutePoint farLeft;
		// The look-ahead point is the point after right, if there is one.
		if (index < mRoutePoints.size() - 1) {
			farLeft = mRoutePoints.get(index + 1);
		} else {
			farLeft = right;
		}
		if (left != null && right != null) {

            float slopeDistance = right.distance - left.distance;
            // The look-ahead is kept only while right is under 10 ahead and the car is moving;
            // otherwise the camera aims at right itself.
            if (!(right.distance - absoluteDistance < 10) || !(carSpeed > 0)) {
                farLeft = right;
            }

            // Fraction between the two points; e.g. left 100, right 120, car 105 gives 0.25. Past
            // the last point it exceeds 1 and extrapolates.
            float warpFactor = (absoluteDistance - left.distance)  / slopeDistance;

            int deltaX = right.point.x - left.point.x;
            int deltaY = right.point.y - left.point.y;

            mFrontPos = new CarPoint(new NdsPoint(farLeft.point.x, farLeft.point.y), farLeft.distance, 0);
            // Interpolated position, truncated to NDS integers.
            carPos = new CarPoint(new NdsPoint(left.point.x + (int) (deltaX * warpFactor), left.point.y + (int) (deltaY * warpFactor)), absoluteDistance, warpFactor);
		}
		if (carPos != null && mFrontPos != null) {
			// The camera target is the car itself, in world x/z.
			float[] carPL = mCameraTargetPos = ndsToWorldCoord(carPos.point);
			float[] carNextPL = ndsToWorldCoord(mFrontPos.point);
			updateCameraPos(carPL, carNextPL);
		} else {
			// Without a position both camera arrays are cleared, so getDirectLookAt returns a zero
			// matrix.
			mCameraPos = null;
			mCameraTargetPos = null;
		}
		// Fills cameraMap for the car moved −30..30 along the route, keyed by that offset, for
		// getTurnLookAt.
		for (int i = -30; i <= 30; i++) {
			cameraAdjust(carSpeed, absoluteDistance , i);
		}
	}

	/**
	 * Repeats computeCarPos's search for the car moved dx along the route, using local positions
	 * so the real car is left alone.
	 */
	private void cameraAdjust(float carSpeed, float absoluteDistance, int dx) {
		int index;
		absoluteDistance += dx;
		for (index = 0; index < mRoutePoints.size(); index++) {
			if (mRoutePoints.get(index).distance > absoluteDistance) {
				break;
			}
		}
		if (index > mRoutePoints.size() - 1) {
			index = mRoutePoints.size() - 1;
		}

		RoutePoint left;
		RoutePoint right;
		if (index > 0) {
			left = mRoutePoints.get(index - 1);
		} else {
			left = null;
		}
		right = mRoutePoints.get(index);

		CarPoint frontPos;

		// This local hides the carPos field on purpose; only cameraMap is written.
		CarPoint carPos;
		RoutePoint farLeft;
		if (index < mRoutePoints.size() - 1) {
			farLeft = mRoutePoints.get(index + 1);
		} else {
			farLeft = right;
		}
		if (left != null && right != null) {

            float slopeDistance = right.distance - left.distance;
            if (!(right.distance - absoluteDistance < 10) || !(carSpeed > 0)) {
                farLeft = right;
            }

            float warpFactor = (absoluteDistance - left.distance) / slopeDistance;

            int deltaX = right.point.x - left.point.x;
            int deltaY = right.point.y - left.point.y;

            frontPos = new CarPoint(new NdsPoint(farLeft.point.x, farLeft.point.y), farLeft.distance, 0);
            carPos = new CarPoint(new NdsPoint(left.point.x + (int) (deltaX * warpFactor), left.point.y + (int) (deltaY * warpFactor)), absoluteDistance, warpFactor);
		} else {
			frontPos = null;
			carPos = null;
		}
		if (carPos != null && frontPos != null) {
			float[] carpl = ndsToWorldCoord(carPos.point);
			float[] carNextPl = ndsToWorldCoord(frontPos.point);

			float[] outPos = new float[2];
			// Uses the smoothing history kept for this dx.
			updateCameraPosAdjust(carpl, carNextPl, outPos, dx);

			float[] cameraArray = { outPos[0], outPos[1], carpl[0], carpl[1] };
			cameraMap.put(dx, cameraArray);
		} else {
			// Removing the key makes getTurnLookAt and getCameraAdjust fall back to their empty
			// results.
			cameraMap.remove(dx);
		}
	}

	/**
	 * 获取相机位置
	 */
	public float[] getCameraPos() {
		return mCameraPos;
	}

	public float[] getCameraTargetPos() {
		return mCameraTargetPos;
	}

	/**
	 * Unsigned angle in degrees, 0..180, between the rays from center to new_pt and from center to
	 * old_pt, from the dot product.
	 */
	public double getChangeAngle(Point center,
			Point new_pt, Point old_pt) {
		double new_pt_dx = new_pt.x - center.x;
		double new_pt_dy = new_pt.y - center.y;
		double old_pt_dx = old_pt.x - center.x;
		double old_pt_dy = old_pt.y - center.y;
		return Math.acos(((new_pt_dx * old_pt_dx + new_pt_dy * old_pt_dy) / (Math
				.sqrt(new_pt_dx * new_pt_dx + new_pt_dy * new_pt_dy) * Math
				.sqrt(old_pt_dx * old_pt_dx + old_pt_dy * old_pt_dy)))) * 180
				/ Math.PI;
	}

	/**
	 * Keeps the newest three headings by dropping the oldest before adding once three are held.
	 */
	public synchronized void cacheHeading(float angle) {
		if (heading.size() > 2) {
			heading.removeFirst();
		}
		heading.add(angle);
	}

	public synchronized boolean hasChange() {
		boolean temp = false;
		if (heading.size() > 2) {
			float sub1 = heading.get(1) - heading.get(0);
			float sub2 = heading.get(2) - heading.get(1);
			// True when either step between the three samples rises by more than 5; only increases
			// count, e.g. 10, 12, 20 gives true, and 20, 10, 5 gives false.
			temp = !(sub1 <= 5 && sub2 <= 5);
		}
		return temp;
	}

	/**
	 * Holders for turn data computed outside this class; carLeeWay clears turnValue2D.
	 */
	public void setTurnVertex(float[] turnVertices) {
		this.turnVertices = turnVertices;
	}

	public float[] getTurnVertex() {
		return turnVertices;
	}

	public void setTranslateXZ(float[] translateXZ) {
		this.translateXZ = translateXZ;
	}

	public float[] getTranslateXZ() {
		return translateXZ;
	}

	public CarPoint getCarPos() {
		return carPos;
	}

	public float[] getTurnValue2D() {
		return turnValue2D;
	}

	public void setTurnValue2D(float[] turnValue2D) {
		this.turnValue2D = turnValue2D;
	}

	private float[] turnValue2D;

	public void setAdjustCameraDis(int cameraAdjustDis) {
		this.cameraAdjustDis = cameraAdjustDis;
	}

	public int getAdjustCameraDis() {
		return cameraAdjustDis;
	}

	private int cameraAdjustDis;

	private AdasMapListener mAdasMapListener;
	private ManeuverMapListener mManeuverListener;
	private int preTravelledDistance;
	/**
	 * Slope points of the current segment, with distances relative to segmentStartDistance.
	 */
	private SlopePoint[] slopePoints;
	private int segmentLength;
	private int segmentStartDistance;
	private TransitionAdas transitionAdas;
	/**
	 * Last segment index loaded; -1 forces a reload on the next handleAdasData.
	 */
	private int preSegmentIndex = -1;

	/**
	 * Posts string-array events for nearby slopes, transitions and maneuvers, then reloads segment
	 * data when the segment index changes; it does nothing without a route base.
	 */
	public void handleAdasData(NaviSessionData data) {
		if (MapCameraManager.getInstance().getRouteBase() == null) {
			return;
		}
		if (slopePoints != null && slopePoints.length > 0) {
			SlopePoint slopePointRes = slopePoints[0];
			// Finds the slope point nearest the car by absolute distance, keeping the earlier
			// point on ties.
			for (int i = 0; i < slopePoints.length - 1; i++) {
				if (Math.abs(slopePointRes.distance + segmentStartDistance
						- data.travelledDistance) > Math
						.abs(slopePoints[i + 1].distance + segmentStartDistance
								- data.travelledDistance)) {
					slopePointRes = slopePoints[i + 1];
				}
			}

			// Only slopes within 20 of the car are posted.
			if (Math.abs(slopePointRes.distance + segmentStartDistance
					- data.travelledDistance) <= 20) {
				String[] eventName = { "slope", "" + slopePointRes.slope };
				EventBus.getDefault().post(eventName);
			}
		}
		// Posts the transition when the car is within 20 of the current segment's end.
		if (transitionAdas != null
				&& Math.abs(data.travelledDistance
						- (segmentStartDistance + segmentLength)) <= 20) {
			String[] eventName = { "transition", "" + transitionAdas.curvature,
					"" + transitionAdas.heading };
			EventBus.getDefault().post(eventName);
		}
		for (Maneuver maneuver : data.maneuvers) {
			// Duplicate distances keep the maneuver seen first.
			if (!maneuverMap.containsKey(maneuver.distance)) {
				maneuverMap.put(maneuver.distance, maneuver);
			}
		}
		// Re-evaluated only when the travelled distance has changed since the last evaluation.
		if (maneuverMap.size() > 0
				&& preTravelledDistance != data.travelledDistance) {
			Collection<Maneuver> values = maneuverMap.values();
			if (values != null && values.size() > 0) {
				Maneuver[] maneuverRes = values.toArray(new Maneuver[values
						.size()]);

				Maneuver maneuver = maneuverRes[0];
				// Nearest maneuver to the car, taken in the map's iteration order.
				for (int i = 0; i < maneuverRes.length - 1; i++) {
					if (Math.abs(maneuver.distance - data.travelledDistance) > Math
							.abs(maneuverRes[i + 1].distance
									- data.travelledDistance)) {
						maneuver = maneuverRes[i + 1];
					}
				}

				// Within 20 the details go to EventBus and to the listener; otherwise an empty
				// maneuver event is posted.
				if (Math.abs(maneuver.distance - data.travelledDistance) <= 20) {
					String[] eventName0 = {
							"maneuver",
							"--环岛几出口离开:" + maneuver.ordianlExitIndex
									+ "--上坡类型:"
									+ ManeuverEnum.SlopeHintType.getName(maneuver.slopeHint)
									+ "--环岛出口总数:" + maneuver.totalOrdinalCount
									+ "--转弯角度:" + maneuver.turnAngle
									+ "--转弯类型:"
									+ ManeuverEnum.TurnType.getName(maneuver.turnType)
									+ "--事件类型:"
									+ ManeuverEnum.Type.getName(maneuver.type) };
					EventBus.getDefault().post(eventName0);
					if (mManeuverListener != null) {
						mManeuverListener.onManeuverData(maneuver);
					}
				} else {
					String[] eventName0 = { "maneuver", "" };
					EventBus.getDefault().post(eventName0);
				}
			}

			preTravelledDistance = data.travelledDistance;
		}
		// Runs after the checks above, so the first call in a new segment still tests the previous
		// segment's slopes and transition.
		if (preSegmentIndex != data.currentSegmentIndex) {
			long dSegmentIdByIndex = MapCameraManager.getInstance()
					.getRouteBase().getDSegmentIdByIndex(data.currentSegmentIndex);
			slopePoints = DSegment.getSlopePointsById(dSegmentIdByIndex);
			segmentLength = MapCameraManager.getInstance().getRouteBase()
					.getSegmentLength(data.currentSegmentIndex);
			int segmentNumber = MapCameraManager.getInstance().getRouteBase()
					.getSegmentNumber();
			// The transition to the next segment is fetched only when index + 1 < segmentNumber −
			// 1; otherwise transitionAdas keeps its earlier value.
			if (data.currentSegmentIndex + 1 < segmentNumber - 1) {
				transitionAdas = DSegment.getTransitionAdas(dSegmentIdByIndex,
						MapCameraManager.getInstance().getRouteBase()
								.getDSegmentIdByIndex(data.currentSegmentIndex + 1));
			}

			Point[] segmentFinePoints = MapCameraManager.getInstance()
					.getRouteBase().getSegmentFinePoints(data.currentSegmentIndex);
			// Base that turns segment-relative slope distances into route distances.
			segmentStartDistance = MapCameraManager.getInstance()
					.getRouteBase().getSegmentStartDistance(data.currentSegmentIndex);

			if (mAdasMapListener != null) {
				mAdasMapListener.onAdasData(slopePoints, transitionAdas,
						segmentFinePoints, segmentLength, data.currentSegmentIndex);
			}
			preSegmentIndex = data.currentSegmentIndex;
		}

	}

	public void addManeuverMapListener(ManeuverMapListener maneuverListener) {
		this.mManeuverListener = maneuverListener;
	}

	public void addAdasMapListener(AdasMapListener adasListener) {
		this.mAdasMapListener = adasListener;
	}

	public interface AdasMapListener {
		public void onAdasData(SlopePoint[] slopePoints,
                               TransitionAdas transitionAdas, Point[] segmentFinePoints,
                               int segmentLength, int segmentIndex);
	}

	public interface ManeuverMapListener {
		public void onManeuverData(Maneuver maneuver);
	}

	/**
	 * Forces handleAdasData to reload segment data and posts empty slope and transition events.
	 */
	public void resetSegmentIndex() {
		preSegmentIndex = -1;
		slopePoints = null;
		segmentStartDistance = 0;
		transitionAdas = null;
		segmentLength = 0;
		String[] eventName = { "slope", "" };
		EventBus.getDefault().post(eventName);
		String[] eventName1 = { "transition", "", "" };
		EventBus.getDefault().post(eventName1);
	}

	/**
	 * Clears stored maneuvers and posts an empty maneuver event.
	 */
	public void resetManeuverData() {
		maneuverMap.clear();
		preTravelledDistance = 0;
		String[] eventName = { "maneuver", "" };
		EventBus.getDefault().post(eventName);
	}

	public float[] getRouteNameVertices(List<PointF> debugPointFs,
			float distance, float roadwidth) {
		float[] floats = updateRouteNamePoints(debugPointFs, distance,
				roadwidth);
		return floats;
	}

	/**
	 * Builds one quad on the first segment of the given points, covering (distance − roadwidth ×
	 * 2.4)..distance along it and 2.4 across.
	 */
	private synchronized float[] updateRouteNamePoints(
			List<PointF> debugPointFs, float distance, float roadwidth) {
		if (debugPointFs == null) {
			return null;
		}
		// A road width of 0 gives null.
		if (roadwidth == 0) {
			return null;
		}
		int num = debugPointFs.size();
		float[] tPoints = null;
		if (num <= 1) {
			return tPoints;
		}
		float rw = 2.4f;
		// Quad length along the road; e.g. roadwidth 1 and distance 10 place its cross-sections at
		// 7.6 and 10.
		float lw = roadwidth * rw;
		ArrayList<Float> trianglePoints = new ArrayList<>();
		PointF p1 = debugPointFs.get(0);
		PointF p2 = debugPointFs.get(1);
		float x1 = p1.x;
		float z1 = p1.y;
		float x2 = p2.x;
		float z2 = p2.y;
		float diffX = x2 - x1;
		float diffZ = z2 - z1;
		float length = (float) Math.sqrt(diffX * diffX + diffZ * diffZ);
		float fraction = 1 / length;
		float verticalX = -diffZ / length;
		float verticalZ = diffX / length;
		// Uses the overload whose first argument is the half-width, here 1.2.
		addToVerticesByPoints(rw / 2, x1 + (distance - lw) * diffX * fraction, z1 + (distance - lw)
				* diffZ * fraction, verticalX, verticalZ, trianglePoints);
		addToVerticesByPoints(rw / 2, x1 + distance * diffX * fraction, z1 + distance
				* diffZ * fraction, verticalX, verticalZ, trianglePoints);

		// The last float starts at −6 plus distance and grows by the quad length.
		float vPos = -6f + distance;
		float x1a = trianglePoints.get(0);
		float z1a = trianglePoints.get(1);

		float x2a = trianglePoints.get(2);
		float z2a = trianglePoints.get(3);

		float x3a = trianglePoints.get(4);
		float z3a = trianglePoints.get(5);

		float x4a = trianglePoints.get(6);
		float z4a = trianglePoints.get(7);

		float dxa = x3a - x1a;
		float dza = z3a - z1a;
		float lengtha = (float) Math.sqrt(dxa * dxa + dza * dza);
		float v1a = vPos;
		float v2a = lengtha + vPos;

		// Two triangles, each vertex being x, 0, z, u (0 or 1), v (0 or 1), and the running value.
		float[] vertices =
		{ x3a, 0, z3a, 0, 0, v2a, x1a, 0, z1a, 0, 1, v1a, x2a, 0, z2a, 1, 1,
				v1a, x2a, 0, z2a, 1, 1, v1a, x4a, 0, z4a, 1, 0, v2a, x3a, 0,
				z3a, 0, 0, v2a, };
		tPoints = (vertices);
		return tPoints;
	}

	/**
	 * Appends the pair of points `distance` to either side along the normal.
	 */
	private void addToVerticesByPoints(float distance, float x, float y,
                                       float verticalX, float verticalZ, ArrayList<Float> trianglePoints) {
		trianglePoints.add(x - distance * verticalX);
		trianglePoints.add(y - distance * verticalZ);

		trianglePoints.add(x + distance * verticalX);
		trianglePoints.add(y + distance * verticalZ);
	}

	/**
	 * Pushes a POI 100 world units away from the route, perpendicular to the route edge nearest
	 * it; without collector data or with fewer than two points it returns the POI's world
	 * coordinates unchanged.
	 */
	public synchronized float[] updatePOIPoints(NdsPoint poiLocation) {
		com.ellaza.enavi.ar.log.Log.i(POITAG,"----------------------进入 updatePOIPoints----------------------------------");
		// 原始点的世界坐标
		float[] poiVs = ndsToWorldCoord(poiLocation);
		float poiX = poiVs[0];
		float poiY = poiVs[1];
		if (mRoutePointCollectorInfo == null) {
			com.ellaza.enavi.ar.log.Log.e(POITAG,"mRoutePointCollectorInfo == null");
			return poiVs;
		}
		NdsPoint[] ndsPoints = mRoutePointCollectorInfo.ndsPoints; // 坐标点
		int num = ndsPoints.length;
		if (num <= 1) {
			com.ellaza.enavi.ar.log.Log.e(POITAG,"num <= 1");
			return poiVs;
		}

		// Starts with point 0 as the nearest and point 1 as its neighbour; a closer point i
		// replaces them with i and i − 1.
		float[] v1 = ndsToWorldCoord(ndsPoints[0]);
		float v1x = v1[0];
		float v1y = v1[1];

		float[] v2 = ndsToWorldCoord(ndsPoints[1]);
		float v2x = v2[0];
		float v2y = v2[1];
		com.ellaza.enavi.ar.log.Log.d(POITAG,"开始循环计算 循环次数：" + (num - 1));
		float distance = countDistance(poiX,poiY,v1x,v1y);
		for (int i = 1; i < num; i++) {
			float[] vi = ndsToWorldCoord(ndsPoints[i]);
			float vix = vi[0];
			float viy = vi[1];
			float disi = countDistance(poiX,poiY,vix,viy);
			if (disi < distance) {
				distance = disi;
				float[] vPrev = ndsToWorldCoord(ndsPoints[i - 1]);
				v2x = vPrev[0];
				v2y = vPrev[1];
				v1x = vix;
				v1y = viy;
			}
		}
		// v1x|v1y为离poi最近的点，v2x|v2y为其前一个路点

		float diffX = v1x - v2x;
		// Edge direction from the neighbour to the nearest point.
		float diffY = v1y - v2y;
		float offsetX;
		float offsetY;
		// For a vertical edge the push is along x, to whichever side of x the POI is on.
		if (diffX == 0) {
			offsetX = 100;
			if (poiX - v1x < 0) {
				offsetX = -offsetX;
			}
			offsetY = 0;
			com.ellaza.enavi.ar.log.Log.d(POITAG,"diffX == 0 offsetX: " + offsetX + "  offsetY:" + offsetY);
		} else if (diffY == 0) {
			// For a horizontal edge the push is along y, to whichever side the POI is on.
			offsetX = 0;
			offsetY = 100;
			if (poiY - v1y < 0) {
				offsetY = -offsetY;
			}
			com.ellaza.enavi.ar.log.Log.d(POITAG,"diffY == 0 offsetX: " + offsetX + "  offsetY:" + offsetY);
		} else {
			// Slope of the edge and of its perpendicular.
			float rateK = diffY / diffX;
			float standardRateK = -1 / rateK;
			// True when the route line at the POI's y lies right of the POI, so the push goes
			// toward −x and away from the line.
			boolean plus = ((poiY - v1y) / rateK + v1x) > poiX;

			// Chooses |offsetX| so the offset has length 100 along the perpendicular; for slope 1
			// both parts are about 70.7 in size.
			offsetX = (float) Math.sqrt(100 * 100 / (standardRateK * standardRateK + 1));
			if (plus) {
				offsetX = -offsetX;
			}
			offsetY = offsetX * standardRateK;

			com.ellaza.enavi.ar.log.Log.d(POITAG,"有斜率K offsetX: " + offsetX + "  offsetY:" + offsetY);
		}

		float[] newPoiVs = new float[poiVs.length];

		newPoiVs[0] = poiX + offsetX;
		newPoiVs[1] = poiY + offsetY;
		com.ellaza.enavi.ar.log.Log.d(POITAG,"计算结束 原始X: " + poiX + "  原始Y:" + poiY + "  偏移后X:" + newPoiVs[0] + "  偏移后Y:" + newPoiVs[1] + "  ------------------------------");

		return newPoiVs;
	}

	private float countDistance(float x1, float z1, float x2, float z2) {
		return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(z1 - z2, 2));
	}
	/**
	 * Log tag for updatePOIPoints.
	 */
	final String POITAG = "POITAG";
	/**
	 * Listeners registered here are called in order by onPointChange.
	 */
	public interface RouteStartEndPointListener {
		void onPointChange();
	}

	private List<RouteStartEndPointListener> mPointLists = new ArrayList<RouteStartEndPointListener>();

	public void addRouteStartEndPointListener(
			RouteStartEndPointListener leeWayListener) {
		mPointLists.add(leeWayListener);
	}

	public void onPointChange() {
		for (RouteStartEndPointListener calcListener : mPointLists) {
			calcListener.onPointChange();
		}
	}

	/**
	 * Clears only the start/end point listeners; leeway listeners stay.
	 */
	public void clearListener() {
		mPointLists.clear();
	}

	/**
	 * Listeners registered here are called in order by onLeeWay.
	 */
	public interface LeeWayListener {
		void onLeeWay();
	}

	private List<LeeWayListener> mLeeWayListeners = new ArrayList<LeeWayListener>();

	public void addLeeWayListener(LeeWayListener leeWayListener) {
		mLeeWayListeners.add(leeWayListener);
	}

	public void onLeeWay() {
		for (LeeWayListener calcListener : mLeeWayListeners) {
			calcListener.onLeeWay();
		}
	}
}
