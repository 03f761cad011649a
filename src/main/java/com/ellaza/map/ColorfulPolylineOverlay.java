/*
 * Builds a native polyline whose segments are colored from a palette. The points and a
 * ColorSpecifyParam go to one native create call, and the palette can later be replaced or read
 * back through the handle under NativeEnv.SyncObject.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

public class ColorfulPolylineOverlay extends PolylineOverlay {
	private static final String TAG = "[ColorfulPolylineOverlay]";

	/**
	 * Copies the coordinates into parallel x/y arrays and forwards the segment color indices,
	 * palette, merge mode and reverse flag from csParam unchanged. The NdsPoint overload differs
	 * only in passing isNDSPoint as true.
	 */
	private static long create(Point[] points, ColorSpecifyParam csParam,
			boolean reverse) {
		int[] xs = new int[points.length];
		int[] ys = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			xs[i] = points[i].x;
			ys[i] = points[i].y;
		}

		return nativeCreate(xs, ys, csParam.segColorIndices, csParam.pallette,
				csParam.mergeMode, reverse, false);

	}

	private static long create(NdsPoint[] points, ColorSpecifyParam csParam,
			boolean reverse) {
		int[] xs = new int[points.length];
		int[] ys = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			xs[i] = points[i].x;
			ys[i] = points[i].y;
		}

		return nativeCreate(xs, ys, csParam.segColorIndices, csParam.pallette,
				csParam.mergeMode, reverse, true);
	}

	public ColorfulPolylineOverlay(Point[] points,
			ColorSpecifyParam colorSpecifyParam, boolean reverse) {
		super(create(points, colorSpecifyParam, reverse));
		mCreated = true;
	}

	public ColorfulPolylineOverlay(NdsPoint[] points,
			ColorSpecifyParam colorSpecifyParam, boolean reverse) {
		super(create(points, colorSpecifyParam, reverse));
		mCreated = true;
	}

	/**
	 * 设置调色板
	 * @param pallette  调色板，0xaabbggrr
	 */
	public void setPallette(int[] pallette) {
		// Replaces only the palette on the existing native line; the per-segment color indices
		// given at creation are not sent again.
		synchronized (NativeEnv.SyncObject) {
			nativeSetPallette(mHandle, pallette);
		}
	}

	/**
	 * 获取调色板
	 * @return 调色板，0xaabbggrr
	 */
	public int[] getPallette() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetPallette(mHandle);
		}
	}

	private static native long nativeCreate(int[] x, int[] y,
			byte[] segColorIndices, int[] pallette, int mergeMode, boolean reverse,
			boolean isNDSPoint);

	private static native void nativeSetPallette(long handle, int[] pallette);

	private static native int[] nativeGetPallette(long handle);

}
