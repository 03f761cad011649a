/*
 * Wraps a native 3D model overlay loaded from a model path. Its size, its heading around the Z
 * axis and its scale factor are set and read through mHandle. Each accessor is a single native
 * call made while holding NativeEnv.SyncObject, and nothing is cached in Java.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

/**
 * 模型
 */
public class ModelOverlay extends Overlay {
	private static final String TAG = "[ModelOverlay]";

	/**
	 * Adopts an existing handle without marking it created.
	 */
	private ModelOverlay(long handle) {
		super(handle);
	}
	
	public ModelOverlay(String modelPath, boolean isNDSPoint) {
		super(nativeCreate(modelPath, isNDSPoint));
		mCreated = true;
	}
	
	/**
	 * 设置模型的尺寸
	 * 
	 * @param length
	 */
	public void setSize(int length) {
		// The length is an int while the scale factor is a float; both go to native unchanged.
		synchronized (NativeEnv.SyncObject) {
			nativeSetSize(mHandle, length);
		}
	}
	
	/**
	 * 获取模型的尺寸
	 * 
	 * @return 空间两点之间的距离
	 */
	public int getSize() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetSize(mHandle);
		}
	}

	/**
	 * 设置模型显示角度 , 绕Z轴旋转角度
	 * 
	 * @param angle
	 */
	public void setHeading(int angle) {
		// The heading is an int, unlike IconOverlay's float orientation, and is not normalized in
		// Java.
		synchronized (NativeEnv.SyncObject) {
			nativeSetHeading(mHandle, angle);
		}
	}
	
	/**
	 * 获取模型显示角度
	 * 
	 * @return 角度
	 */
	public int getHeading() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetHeading(mHandle);
		}
	}
	
	/**
	 * 设置缩放倍数 1, 以地图坐标系为准
	 * 
	 * @param factor
	 */
	public void setScaleFactor(float factor) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetScaleFactor(mHandle, factor);
		}
	}
	
	/**
	 * 获取缩放倍数
	 * 
	 * @return 倍数
	 */
	public float getScaleFactor() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetScaleFactor(mHandle);
		}
	}
	
	private static native long nativeCreate(String modelPath, boolean isNDSPoint);
	private static native void nativeSetSize(long handle, int length);
	private static native int nativeGetSize(long handle);
	private static native void nativeSetHeading(long handle, int angle);
	private static native int nativeGetHeading(long handle);
	private static native void nativeSetScaleFactor(long handle, float factor);
	private static native float nativeGetScaleFactor(long handle);
}
