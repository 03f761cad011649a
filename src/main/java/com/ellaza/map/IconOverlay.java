/*
 * Wraps a native icon overlay created from a BGD image path or a Bitmap, then adjusted through its
 * handle: image, animation frames, scale, position and orientation. Every setter and getter makes
 * a single native call while holding NativeEnv.SyncObject, and no state is cached in Java.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

/**
 * 图标
 */
public class IconOverlay extends Overlay {
	private static final String TAG = "[IconOverlay]";

	/**
	 * Adopts an existing handle and, unlike the public constructors, does not set mCreated.
	 */
	private IconOverlay(long handle) {
		super(handle);
	}

	/**
	 * 构造函数, 绘画一个指定图标
	 * 
	 * @param markPath 
	 *            图标的路径.(格式为BGD的)
	 * @param isNDSPoint 
	 *            图标的位置是否是NDS点(以isNDSPoint为true表示是，为false表示否)
	 */
	public IconOverlay(String markPath, boolean isNDSPoint) {
		// isNDSPoint is given only here, at creation; the later position calls carry no such flag.
		super(nativeCreate(markPath, isNDSPoint));
		mCreated = true;
	}

	public IconOverlay(Bitmap bitmap, boolean isNDSPoint) {
		super(nativeCreateWithBitmap(bitmap,isNDSPoint));
		mCreated = true;
	}
	/**
	 * 设置图标
	 * 
	 * @param markPath
	 *            图标的路径
	 */
	public void setImage(String markPath) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetImage(mHandle, markPath);
		}
	}

	/**
	 * 设定该Overlay支持动画.bgd 图片中的所有纹理被切割成固定大小(由MAPBAR_TEXTURE_SIZE指定)的小块，左上角的第一块索引为0，
	 * 按照从左到右从上到下的顺序，索引为0……n。设置为动画之后，将自动每秒timer次轮播。索引为0……n之间的纹理。
	 */
	public void markAsAnimated(int timer, String units) {
		synchronized (NativeEnv.SyncObject) {
			// timer and units go to native unchanged, with no range or format check in Java.
			nativeMarkAsAnimated(mHandle, timer, units);
		}
	}

	/**
	 * 设置图标缩放因子, 默认1.0f, 每个图标可以单独缩放
	 * 
	 * @param factor
	 *            缩放因子
	 */
	public void setScaleFactor(float factor) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetScaleFactor(mHandle, factor);
		}
	}

	/**
	 * 获取图标缩放因子, 默认1.0f, 每个图标可以单独缩放
	 * 
	 * @return 缩放因子
	 */
	public float getScaleFactor() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetScaleFactor(mHandle);
		}
	}

	/**
	 * 设置图标位置
	 * @param position 图标位置
	 */
	@Override
	public void setPosition(Point position) {
		synchronized (NativeEnv.SyncObject) {
			// Overrides Overlay's position handling with this class's own native setter, sending
			// the raw x and y; getPosition likewise returns the Point that the native side builds.
			nativeSetPosition(mHandle, position.x, position.y);
		}
	}

	/**
	 * 获取图标位置
	 */
	@Override
	public Point getPosition() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetPosition(mHandle);
		}
	}

	/**
	 * 设置图标朝向
	 */
	public void setOrientAngle(float angle) {
		synchronized (NativeEnv.SyncObject) {
			// The angle is passed through unchanged; Java does not wrap it into any range.
			nativeSetOrientAngle(mHandle, angle);
		}
	}

	/**
	 * 获取图标朝向
	 */
	public float getOrientAngle() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetOrientAngle(mHandle);
		}
	}

	private static native long nativeCreate(String path, boolean isNDSPoint);
	
	private static native long nativeCreateWithBitmap(Bitmap bitmap,boolean isNDSPoint);

	private static native void nativeSetImage(long handle, String path);

	private static native void nativeMarkAsAnimated(long handle, int timer,
			String units);

	private static native void nativeSetScaleFactor(long handle, float factor);

	private static native float nativeGetScaleFactor(long handle);

	private static native void nativeSetPosition(long handle, int x, int y);

	private static native Point nativeGetPosition(long handle);

	private static native void nativeSetOrientAngle(long handle, float angle);

	private static native float nativeGetOrientAngle(long handle);
}
