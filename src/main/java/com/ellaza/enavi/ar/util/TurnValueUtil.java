/*
 * Measures where the navigation start and end points fall in the camera's view and turns that into
 * a steering correction. turnValue2D projects one ground point (X, Z) against the camera line from
 * NaviDataManager. updateTurnValue2D stores the start and end results as one four-float array
 * there, and adjustTurn reads that array with the session distances to return -1, 0 or 1.
 * updateTurnValue2D must run first for adjustTurn to see current values.
 */
package com.ellaza.enavi.ar.util;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.navi.NaviSessionData;

import java.util.Arrays;

/**
 * 计算公式：使用openGLES的坐标系，L1是摄像机朝向的直线，L2是摄像机位置与转弯点的连接线。
 * 根据两条直线的夹角算出转弯点相对L1的左右偏移（除以近平面处的宽度），以及L1与L2的夹角。
 * 算出的值再除以unit,unit是个比例
 */
public class TurnValueUtil {
	
	/**
	 * Dead-zone half-width on the normalized offset between 30 and 150 m.
	 */
	private static float scale = 1.0f / 3.0f;

	/**
	 * 根据起点和终点计算转弯点的2D值，任一点计算失败时置空
	 */
	public static void updateTurnValue2D(float unit, int realPathSize) {
		float[] point1 = turnValue2D(unit, realPathSize, NaviDataManager.getInstance().getStartX(), NaviDataManager.getInstance().getStartZ());
		float[] point2 = turnValue2D(unit, realPathSize, NaviDataManager.getInstance().getEndX(), NaviDataManager.getInstance().getEndZ());
		// turnValue2D yields either null or two values, so this catches failure of either point.
		if (point1 == null || point1.length < 2 || point2 == null || point2.length < 2) {
			Log.i("DebugScreen", "2D value failed.");
			NaviDataManager.getInstance().setTurnValue2D(null);
		} else {
			NaviDataManager.getInstance().setTurnValue2D(new float[] { point1[0], point1[1], point2[0], point2[1] });
		}

	}

	/*******
	 * 
	 * @param unit
	 *            比例
	 * @param currentSize
	 *            当前有效轨迹索引
	 * @param pointX
	 *            转弯点
	 */
	public static float[] turnValue2D(float unit, int currentSize, float pointX, float pointZ) {
		// Entries 0–1 are the camera X/Z and 2–3 a point it faces; fewer than four values clears
		// the stored result and returns null.
		float[] cameraPos = NaviDataManager.getInstance().getCameraAdjust(currentSize);
		if (cameraPos == null || cameraPos.length < 4) {
			Log.i("DebugScreen", "cameraPos==null||cameraPos.length==0");
			NaviDataManager.getInstance().setTurnValue2D(null);
			return null;
		}
		float value[] = null;
		float endX = cameraPos[2] - cameraPos[0];
		float endZ = cameraPos[3] - cameraPos[1];
		// value2值是第一条直线的角度
		double value2 = (float) Math.PI / 2 - Math.atan2(endZ, endX);
		float pointEndX = pointX - cameraPos[0];
		float pointEndZ = pointZ - cameraPos[1];
		// 下面的值是额外的夹角
		// tmp4是第二条直线的线角度
		double tmp4 = (float) Math.PI / 2 - Math.atan2(pointEndZ, pointEndX);
		// 这个值正负用来算角度为正负方向做参考
		double valueOS = Math.IEEEremainder(value2 - tmp4, 2 * Math.PI);
		double includeAngle = Math.abs(valueOS);
		// pointTVLinearValue值是第二条值的长度
		double pointTVLinearValue = Math.sqrt(pointEndX * pointEndX + pointEndZ * pointEndZ);
		// tx is the distance along the camera line, ty across it; nearPlane, tx·tan 20°, is the
		// view half-width at that depth, matching MatrixState's frustum, so |offset| ≤ 1 means
		// inside the view.
		double tx = Math.cos(includeAngle) * pointTVLinearValue;
		double ty = Math.sin(includeAngle) * pointTVLinearValue;
		double nearPlane = tx * Math.tan(Math.toRadians(20.0));
		// The offset is negative when the camera line's angle is smaller than the
		// point line's angle.
		float deviationXD = (float) (((valueOS < 0) ? -ty : ty) / nearPlane);
		// Example: camera (0,0) facing (0,−10), point (5,−10), unit 1: angle 26.57°, tx 10, ty 5,
		// nearPlane 3.64, result [1.37, 26.57]. A point at the camera gives NaN in both entries.
		double deviationYD = (endX * pointEndX + endZ * pointEndZ) / ((Math.sqrt(endX * endX + endZ * endZ)) * Math.sqrt(pointEndX * pointEndX + pointEndZ * pointEndZ));
		deviationYD = Math.toDegrees(Math.acos(deviationYD)) / unit;
		value = new float[] { deviationXD / unit, (float) deviationYD };
		Log.i("DebugScreen1", Arrays.toString(value) + ",includeAngle=" + Math.toDegrees(includeAngle / unit) + ",includeAngleO=" + Math.toDegrees(valueOS / unit));
		return value;
	}

	
	/*******
	 * 是否修正 0,不修正 1,增加修正 -1,减少修正
	 * 
	 * @return
	 */
	public static int adjustTurn(boolean isLeftMode,int dis) {
		int rst = 0;
		float[] turnValue2D = NaviDataManager.getInstance().getTurnValue2D();
		// Only entries 0 and 1, the start point's offset and angle, are read below.
		if (turnValue2D == null || turnValue2D.length < 4) {
			Log.i("DebugAdjust", "turnValue2D == null || turnValue2D.length < 4");
		} else {
			NaviSessionData sessionData = NaviDataManager.getInstance().getNaviSessionData();
			if (sessionData == null) {
				Log.i("DebugAdjust", "sessionData == null");
			} else {
				int disAdjustAdd = 1;
				int disAdjustSub = -1;
				float distanceToTurn = sessionData.distanceToTurn - dis;
				float leaveTurnDistance = sessionData.curManeuverLength - distanceToTurn;
				// 30米和150米之间
				if (distanceToTurn <= 150 && distanceToTurn > 30) {
					// An angle outside 0–30 counts as outside the view. Example: adjusted distance
					// 80, offset −0.5, isLeftMode true gives −1, false gives +1.
					if (turnValue2D[1] < 0 || turnValue2D[1] > 30) {
						// 不在fov范围内
						Log.i("DebugAdjust", "distanceToTurn <= 150 && distanceToTurn > 30, not in camera fov." + turnValue2D[0]);
						rst = 0;
					} else if (turnValue2D[0] >= -scale && turnValue2D[0] <= scale) {
						Log.i("DebugAdjust", "turnValue2D[0] >= -scale && turnValue2D[0] <= scale,0");
						// 算法判定无需修正
						rst = 0;
					} else if (turnValue2D[0] < -scale) {
						Log.i("DebugAdjust", "turnValue2D[0] < -scale, isLeft="+isLeftMode+","+(isLeftMode?disAdjustSub:disAdjustAdd));
						// 算法判定车辆明显偏左
						rst = isLeftMode ? disAdjustSub : disAdjustAdd;
					} else if (turnValue2D[0] > scale) {
						Log.i("DebugAdjust", "turnValue2D[0] > scale, isLeft="+isLeftMode+","+(isLeftMode?disAdjustSub:disAdjustAdd));
						// 算法判定车辆明显偏右
						rst = isLeftMode ? disAdjustAdd : disAdjustSub;
					}
				}
				// 30米以内且尚未驶离转弯点
				else if (distanceToTurn <= 30 && leaveTurnDistance <= 0) {
					// Within 30 m the no-correction band widens to [0, 1] in left mode or [−1, 0]
					// otherwise.
					if (turnValue2D[1] < 0 || turnValue2D[1] > 30) {
						// 不在fov范围内
						Log.i("DebugAdjust","distanceToTurn <= 30 && leaveTurnDistance <= 0, not in camera fov");
						rst = 0;
					} else if (isLeftMode) {
						// 左修正
						if (turnValue2D[0] < 0) {
							rst = disAdjustAdd;
						} else if (turnValue2D[0] >= 0 && turnValue2D[0] <= 1) {
							rst = 0;
						} else if (turnValue2D[0] > 1) {
							// 偏右需要左修正
							rst = disAdjustSub;
						}
					} else {
						// 右修正
						// 偏左需要修正
						if (turnValue2D[0] > 0) {
							Log.i("DebugAdjust", "right disAdjustSub,turnValue2D[0]=" + turnValue2D[0]);
							rst = disAdjustSub;
						} else if (turnValue2D[0] <= 0 && turnValue2D[0] >= -1) {
							Log.i("DebugAdjust", "right 0,turnValue2D[0]=" + turnValue2D[0]);
							rst = 0;
						} else if (turnValue2D[0] < -1) {
							Log.i("DebugAdjust", "right disAdjustAdd,turnValue2D[0]=" + turnValue2D[0]);
							rst = disAdjustAdd;
						}
					}
				} else if (leaveTurnDistance <= 30) {
					rst = 0;
					Log.i("DebugAdjust", "leaveTurnDistance <= 30");
				}
			}
		}
		// A NaN offset fails every comparison and, like any unmatched case, leaves 0.
		return rst;
	}
}
