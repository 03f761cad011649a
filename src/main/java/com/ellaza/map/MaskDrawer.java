/*
 * Owns a native mask object. The mask is created with one of the Method codes and bound to the
 * given Texture's native handle at construction. setArea forwards a rectangle to the native mask
 * only while the handle is non-zero, and finalize releases the native object through
 * nativeCleanup. Because mTexture holds the Texture, it stays reachable for as long as this drawer
 * is.
 */
package com.ellaza.map;

import android.graphics.Rect;

import com.ellaza.mapdal.Logger;

/**
 * 遮罩是用来对地图中的指定区域进行挖孔、或者在指定区域中显示或者隐藏指定层。
 */
public class MaskDrawer {
	private static final String TAG = "[MaskDrawer]";
	
	private long mHandle = 0;
	private Texture mTexture = null;
	
	/**method 定义遮罩方式：none、STENCIL (模板测试)、FRAME_BUFFER_OBJECT
     * （frame buffer object）、clear*/
    public class Method {
    	public static final int none = 0;
    	public static final int stencil = 1;
    	public static final int fbo = 2;
    	public static final int clear = 3;
    }
	
    /**
     * @param texture 用于遮罩的纹理
     * @param method 遮罩方式：Method
     */
	public MaskDrawer(Texture texture, int method) {
		mHandle = nativeCreate(method);
		mTexture = texture;
		// Binding happens once, at construction; no method rebinds another texture.
		nativeSetMaskWithTexture(mHandle, mTexture.getHandle());
	}
	
	/**
     * @param maskRect 遮罩区域
     */
	public void setArea(Rect maskRect) {
		if (mHandle != 0) {
			Logger.i(2, TAG, "[setRect] -> rect = " + maskRect);
			nativeSetArea(mHandle, maskRect.left, maskRect.top, 
					maskRect.right, maskRect.bottom);
		} else {
			Logger.i(2, TAG, "[setRect] -> mHandle is 0L");
		}
	}
	
	/**
	 * Exposes the native handle to subclasses and package code.
	 */
	protected long getHandle() {
		return mHandle;
	}
	
	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Runs after the superclass finalizer, and any Throwable from it is only printed.
		nativeCleanup(mHandle);
	}
	
	private static native long nativeCreate(int method);
    private static native void nativeSetMaskWithTexture(long handle, long texture);
    private static native void nativeSetArea(long handle, int left, int top, 
    		int right, int bottom);
    private static native void nativeCleanup(long handle);
}
