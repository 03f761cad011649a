/*
 * Creates a native annotation that draws a caller-supplied bitmap at a position, with a rank,
 * layer and offset, in either plain or NDS coordinates. The two constructors differ only in the
 * coordinate flag.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

public class CustomAnnotation extends Annotation {  
	public CustomAnnotation(int rank, Point position, int layer, 
			                Vector2DF offset, Bitmap bitmap) {
		super(nativeCreate(rank, position.x, position.y, layer,
                offset.getX(), offset.getY(), bitmap, false));
		mCreated = true;
	}
	
	public CustomAnnotation(int rank, NdsPoint position, int layer, 
			                Vector2DF offset, Bitmap bitmap) {
		super(nativeCreate(rank, position.x, position.y, layer,
			   offset.getX(), offset.getY(), bitmap, true));
		mCreated = true;
	}
	
	public void setCustomIcon(Vector2DF offset, Bitmap bitmap) {
		synchronized(NativeEnv.SyncObject) {
			// Replaces the icon and its offset together on the existing handle.
			nativeSetCustomIcon(mHandle, offset.getX(), offset.getY(), bitmap);
		}
	}
	
	private static native long nativeCreate(int rank, int x, int y, int layer,
			    float offsetX, float offsetY, Bitmap bitmap, boolean isNDSPoint);
	
	private static native void nativeSetCustomIcon(long handle, float offsetX,
			   float offsetY, Bitmap bitmap);  
}
