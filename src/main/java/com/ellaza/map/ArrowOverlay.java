/*
 * Wraps a native arrow overlay. Each constructor builds the native object first, hands its handle
 * to Overlay, then sets mCreated. Width is read and written through that handle, and every native
 * call is made while holding NativeEnv.SyncObject.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.ArrowInfo;

/**
 * 箭头
 */
public class ArrowOverlay extends Overlay {
	private static final String TAG = "[ArrowOverlay]";

	/**
	 * 构造函数, 绘画一个指定路线的箭头
	 * 
	 * @param arrowInfo
	 *            路线
	 */
	public ArrowOverlay(ArrowInfo arrowInfo) {
		// Passes the ArrowInfo's getPoints value, which nativeCreate takes as a long, together
		// with its point count; no Java-side copy of the points is made.
		super(nativeCreate(arrowInfo.getPoints(), arrowInfo.getPointNumber()));
		mCreated = true;
	}

	/**
	 * 构造函数, 绘画一个指定路线的箭头
	 * 
	 * @param points
	 *            路线
	 */
	public ArrowOverlay(Point[] points) {
		super(create(points, false));
		mCreated = true;
	}

	/**
	 * 构造函数, 绘画一个指定路线的箭头
	 * 
	 * @param points
	 *            路线
	 * @param isNDSPoint
	 *            路线是否以NDS规格
	 */
	public ArrowOverlay(Point[] points, boolean isNDSPoint) {
		super(create(points, isNDSPoint));
		mCreated = true;
	}

	/**
	 * Splits the points into parallel x and y arrays because the native side takes int arrays.
	 * Index i of xs and ys always comes from the same Point, and an empty array yields two empty
	 * arrays.
	 */
	private static long create(Point[] points, boolean isNDSPoint) {
		int[] xs = new int[points.length];
		int[] ys = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			xs[i] = points[i].x;
			ys[i] = points[i].y;
		}

		return nativeCreateWithPoints(xs, ys, isNDSPoint);
	}

	/**
	 * 设置箭头宽度, 由箭头BGD文件指定
	 * 
	 * @param width
	 *            宽度
	 */
	public void setWidth(float width) {
		// Holds the shared native lock so this handle is not used at the same time as other native
		// map calls that lock the same object.
		synchronized (NativeEnv.SyncObject) {
			nativeSetWidth(mHandle, width);
		}
	}

	/**
	 * 获取箭头宽度, 由箭头BGD文件指定
	 * 
	 * @return 宽度
	 */
	public float getWidth() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetWidth(mHandle);
		}
	}

	private static native long nativeCreate(long arrowInfo,int len);

	private static native long nativeCreateWithPoints(int[] xs, int[] ys,
			boolean isNDSPoint);

	private static native void nativeSetWidth(long handle, float width);

	private static native float nativeGetWidth(long handle);
}
