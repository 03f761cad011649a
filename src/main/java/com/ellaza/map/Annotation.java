/*
 * Wraps one native map annotation through the inherited long handle mHandle. The public
 * constructors create the native object and mark it as owned, while the package constructor only
 * adopts a handle that already exists. Every accessor first checks that the handle is non-zero. If
 * it is, the accessor makes its native call while holding NativeEnv.SyncObject; if not, it logs an
 * error and returns a default. freeNativeMemeory, which finalize also calls, destroys the native
 * object only when it is owned, then zeroes the handle so every later call takes the default path.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * 标注是用来显示地图上特殊点位置和信息的对象。
 */
public class Annotation extends Mark {
	private static final String TAG = "[Annotation]";//NON-NLS
	
	/**
	 * Result codes of hitTest: nativeHitTest reports which part of the annotation a rectangle
	 * touched, and none is also the answer when there is no native object.
	 */
	public class Area {
		public static final int none = 0;
		public static final int icon = 1;
		public static final int leftButton = 2;
		public static final int middleButton = 3;
		public static final int rightButton = 4;
	}

	/**
	 * Screen-pixel position; the false flag tells the native side that x and y are not NDS
	 * coordinates.
	 */
	public Annotation(int viewType, Point point, int zLevel, 
			Vector2DF anchor) {
		mHandle = nativeCreate(viewType, point.x, point.y, zLevel, 
				anchor.getX(), anchor.getY(), false);
		// Owned, so freeNativeMemeory will call nativeDestroy on this handle.
		mCreated = true;
	}

	/**
	 * Same as the Point constructor, but the true flag marks x and y as NDS coordinates.
	 */
	public Annotation(int viewType, NdsPoint point, int zLevel, 
			Vector2DF anchor) {
		mHandle = nativeCreate(viewType, point.x, point.y, zLevel, 
				anchor.getX(), anchor.getY(), true);
		mCreated = true;
	}
	
	
	/**
	 * Adopts a handle created elsewhere; mCreated stays false so freeing only forgets the handle
	 * and never destroys the native object.
	 */
	Annotation(long handle) {
		mHandle = handle;
		mCreated = false;
	}
	 
	/**
	 * Raw handle for package code; it reads 0 once freeNativeMemeory has run.
	 */
	long getAnnotation() {
		return mHandle;
	}

	/**
	 * 设置标注使用的图标
	 * @param imageId 图标id
	 * @param vpos 图标的定位参数(锚点)
	 */
	public void setIcon(int imageId, Vector2DF vpos) {
		if (mHandle != 0) {
			Logger.i(2, TAG, "[setIcon] -> iconId = " + imageId + ", vpos is " + vpos.toString());
			// Holding the shared NativeEnv.SyncObject serializes this native call with every other
			// block that locks the same object.
			synchronized (NativeEnv.SyncObject) {
				nativeSetIcon(mHandle, imageId, vpos.getX(), vpos.getY());
			}
		} else {
			Logger.e(TAG, "[setIcon] -> Native Object is NULL!");
		}
	}

	/**
	 * 设置渲染等级
	 * @param zLevel 渲染等级
	 */
	public void setZLevel(int zLevel) {
		if (mHandle != 0) {
			Logger.i(2, TAG, "[setZLevel] -> zLevel = " + zLevel);
			synchronized (NativeEnv.SyncObject) {
				nativeSetZLevel(mHandle, zLevel);
			}
		} else {
			Logger.e(TAG, "[setZLevel] -> Native Object is NULL!");
		}
	}
	
	/**
	 * 获取渲染等级
	 * @return 渲染等级
	 */
	public int getZLevel() {
		if (mHandle != 0) {
			int zLevel;
			synchronized (NativeEnv.SyncObject) {
				zLevel = nativeGetZLevel(mHandle);
			}
			Logger.i(2, TAG, "[getZLevel] -> zLevel = " + zLevel);
			return zLevel;
		} else {
			Logger.e(TAG, "[getZLevel] -> Native Object is NULL!");
			// Zero stands for a missing native object and cannot be told apart from a real level
			// of 0.
			return 0;
		}
	}
	
	/**
	 * 设置icon的文字
	 * @param string 要显示的文字
	 * @param textW 文字宽度
	 * @param textH 文字高度
	 * @param anchor 文字锚点
	 */
	public void setIconText(String string, int textW, int textH, 
			Vector2DF anchor) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetIconText(mHandle, string, textW, textH, 
						anchor.getX(), anchor.getY());
			}
		} else {
			Logger.e(TAG, "[setIconText] -> Native Object is NULL!");
		}
	}
	
	/**
	 * 获取icon的文字
	 * @return icon文字
	 */
	public String getIconText() {
		if (mHandle != 0) {
			String text;
			synchronized (NativeEnv.SyncObject) {
				text = nativeGetIconText(mHandle);
			}
			Logger.i(2, TAG, "[getIconText] -> icon text = " + text);
			return text;
		} else {
			Logger.e(TAG, "[setIconText] -> Native Object is NULL!");
			// An empty string stands for a missing native object.
			return "";
		}
	}
	
	/**
	 * 设置icon的文字大小
	 * @param textSize 文字大小
	 */
	public void setIconTextSize(int textSize) {
		if (mHandle != 0) {
			Logger.i(2, TAG, "[setIconTextSize] -> size = " + textSize);
			synchronized (NativeEnv.SyncObject) {
				nativeSetIconTextSize(mHandle, textSize);
			}
		} else {
			Logger.e(TAG, "[setIconTextSize] -> Native Object is NULL!");
		}
	}
	
	/** 获得点击区域
	 * @param clickArea 点击区域
	 * @return 点击区域类型：Area
	 */
	public int hitTest(Rect clickArea) {
		if (mHandle != 0) {
			Logger.i(2, TAG, "[hitTest] -> clickArea is " + clickArea.toString());
			synchronized (NativeEnv.SyncObject) {
				// Rect edges are passed in left, top, right, bottom order; returning from inside
				// the block releases the lock.
				return nativeHitTest(mHandle, clickArea.left, 
						clickArea.top, clickArea.right, clickArea.bottom);
			}
		} else {
			Logger.e(TAG, "[setIconTextSize] -> Native Object is NULL!");
			return Area.none;
		}
	}
	
	 /**
     * @param selected 是否被选中
     */
    public void setSelected(boolean selected) {
    	if (mHandle != 0) {
    		Logger.i(2, TAG, "[setSelected] -> selected = " + selected);
    		synchronized (NativeEnv.SyncObject) {
    			nativeSetSelected(mHandle, selected);
    		}
    	} else {
    		Logger.e(TAG, "[setSelected] -> Native Object is NULL!");
    	}
    }
    
    /**
     * Idempotent: a second call finds mHandle already 0 and does nothing.
     */
    public void freeNativeMemeory() {
    	if (mHandle != 0) {
    		if (mCreated) {
    			Logger.i(2, TAG, "[freeNativeMemory]");
    			nativeDestroy(mHandle);
    			mCreated = false;
    		}
    		// The handle is cleared whether or not it was owned, so adopted handles become
    		// unusable here as well.
    		mHandle = 0;
    	}
    }
    
    @Override
    protected void finalize() throws Throwable {
    	Logger.d(TAG, "[finalize]");
    	try {
    		freeNativeMemeory();
    	} finally {
    		// In finally so that Object.finalize still runs if freeing throws.
    		super.finalize();
    	}
    }
	
	private static native long nativeCreate(int viewType, int x, int y, int zLevel, 
			float vposX, float vposY, boolean isNdsPoint);
	private static native void nativeSetIcon(long handle, int iconId, 
			float anchorX, float anchorY);
	private static native void nativeSetZLevel(long handle, int zLevel);
	private static native int nativeGetZLevel(long handle);
	private static native void nativeSetIconText(long handle, String iconText, 
			int textW, int textH, float anchorX, float anchorY);
	private static native String nativeGetIconText(long handle);
	private static native void nativeSetIconTextSize(long handle, int textSize);
	private static native int nativeHitTest(long handle, int left, 
			int top, int right, int bottom);
	private static native void nativeSetSelected(long handle, boolean selected);
	private static native void nativeDestroy(long handle);
}
