/*
 * Wraps a native circle overlay whose center, radius, colors and border are held on the native
 * side behind mHandle. Each coordinate method comes in a Point form and an NdsPoint form, and both
 * pass an isNDSPoint flag to the same native call. Only the style is mirrored in Java, in mStyle,
 * so setStyle can skip redundant native calls and getStyle needs no native call.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

/**
 * 画圆
 */
public class CircleOverlay extends Overlay {
	private static final String TAG = "[CircleOverlay]";
	/**
	 * Cached style, one of the Style constants. Both public constructors set it to Style.both,
	 * only setStyle updates it, and it is never read back from native.
	 */
	private int mStyle;

	/**
	 * Adopts an existing handle without setting mCreated or mStyle, so here mStyle stays 0 rather
	 * than a Style constant.
	 */
	private CircleOverlay(long handle) {
		super(handle);
	}

	public CircleOverlay(Point center, float radius) {
		super(nativeCreate(center.x, center.y, radius, false));
		setLayer(0);
		mCreated = true;
		mStyle = Style.both;
	}

	public CircleOverlay(NdsPoint center, float radius) {
		// The radius is converted with NaviCoreUtil.len2NdsLen before creation, whereas the Point
		// constructor passes its radius unchanged.
		super(nativeCreate(center.x, center.y, NaviCoreUtil.len2NdsLen(radius),
				true));
		setLayer(0);
		mCreated = true;
		mStyle = Style.both;
	}

	public void setStyle(int style) {
		// Comparing with the cached value avoids a native call when the style is unchanged. The
		// cache is written only after the native call returns, so a thrown exception leaves it at
		// the old style.
		if (style == mStyle) {
			return;
		}

		synchronized (NativeEnv.SyncObject) {
			nativeSetStyle(mHandle, style);
		}
		mStyle = style;
	}

	public int getStyle() {
		return mStyle;
	}

	/**
	 * 设置区域边界颜色
	 * 
	 * @param color
	 *            颜色, 如0x999999
	 */
	public void setBorderColor(int color) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetBorderColor(mHandle, color);
		}
	}

	/**
	 * 获取边界颜色, 颜色格式如0x999999(RGB)
	 * 
	 * @return 颜色值
	 */
	public int getBorderColor() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetBorderColor(mHandle);
		}
	}

	/**
	 * 设置边界宽度, 由边界BGD文件指定
	 * 
	 * @param width
	 *            宽度
	 */
	public void setBorderWidth(float width) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetBorderWidth(mHandle, width);
		}
	}

	/**
	 * 获取边界宽度, 由边界BGD文件指定
	 * 
	 * @return 宽度
	 */
	public float getBorderWidth() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetBorderWidth(mHandle);
		}
	}

	/**
	 * 设置区域的半径, 由半径BGD文件指定
	 * 
	 * @param radius
	 *            半径
	 */
	public void setRadius(float radius) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetRadius(mHandle, radius, false);
		}
	}

	/**
	 * 获取半径, 由半径BGD文件指定
	 * 
	 * @return 半径
	 */
	public float getRadius() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetRadius(mHandle, false);
		}
	}

	/**
	 * 设置区域的半径, 由半径BGD文件指定NDS
	 * 
	 * @param radius
	 *            半径
	 */
	public void setRadiusNds(float radius) {
		// Unlike the NdsPoint constructor, this passes the radius as given with the NDS flag set;
		// no len2NdsLen conversion happens here.
		synchronized (NativeEnv.SyncObject) {
			nativeSetRadius(mHandle, radius, true);
		}
	}

	/**
	 * 获取半径, 由半径BGD文件指定NDS
	 * 
	 * @return 半径
	 */
	public float getRadiusNds() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetRadius(mHandle, true);
		}
	}

	/**
	 * 设置圆的中心点
	 * 
	 * @param center
	 *            圆的中心点坐标
	 */
	public void setCenter(Point center) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetCenter(mHandle, center.x, center.y, false);
		}
	}

	/**
	 * 获取园的中心点
	 * 
	 * @return 圆心点
	 */
	public Point getCenter() {
		synchronized (NativeEnv.SyncObject) {
			// The native call returns Object. With the flag false it is cast to Point;
			// getCenterNds casts the same call's result to NdsPoint with the flag true.
			return (Point) nativeGetCenter(mHandle, false);
		}
	}

	/**
	 * 设置园的中心点
	 * 
	 * @param center
	 *            圆的中心点坐标
	 */
	public void setCenterNds(NdsPoint center) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetCenter(mHandle, center.x, center.y, true);
		}
	}

	/**
	 * 获取园的中心点
	 * 
	 * @return 圆心点
	 */
	public NdsPoint getCenterNds() {
		synchronized (NativeEnv.SyncObject) {
			return (NdsPoint) nativeGetCenter(mHandle, true);
		}
	}

	/**
	 * 设置区域的边界类型
	 * 
	 * @param borderStyle
	 *            边界类型
	 */
	public void setBorderStyle(int borderStyle) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetBorderStyle(mHandle, borderStyle);
		}
	}

	/**
	 * 获取边界类型
	 * 
	 * @return 边界类型
	 */
	public int getBorderStyle() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetBorderStyle(mHandle);
		}
	};

	/**
	 * This inner class is non-static but holds only constants, so values are read as
	 * CircleOverlay.Style.both without any instance.
	 */
	public class Style {
		/**
		 * 圆形区域
		 */
		public static final int areaOnly = 1;
		/**
		 * 环形区域
		 */
		public static final int borderOnly = 2;
		/**
		 * 圆形区域并且有环形边界
		 */
		public static final int both = 3;
	}

	private static native void nativeSetCenter(long handle, int x, int y,
			boolean isNDSPoint);

	private static native Object nativeGetCenter(long handle,
			boolean isNDSPoint);

	private static native void nativeSetStyle(long handle, int style);

	private static native void nativeSetBorderColor(long handle, int color);

	private static native int nativeGetBorderColor(long handle);

	private static native void nativeSetBorderWidth(long handle, float width);

	private static native float nativeGetBorderWidth(long handle);

	private static native void nativeSetRadius(long handle, float radius,
			boolean isNDSPoint);

	private static native float nativeGetRadius(long handle, boolean isNDSPoint);

	private static native long nativeCreate(int x, int y, float radius,
			boolean isNDSPoint);

	private static native void nativeSetBorderStyle(long handle, int borderStyle);

	private static native int nativeGetBorderStyle(long handle);
}
