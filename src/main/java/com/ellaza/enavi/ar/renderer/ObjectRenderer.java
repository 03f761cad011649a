/*
 * Base renderer that forms a tree: a parent forwards surface callbacks to every child and, each
 * frame, hands its MVP matrix to visible children before drawing them. The controller and EventBus
 * teardown both pass down the tree recursively. Subclasses also get helpers for numbered vertex
 * attribute arrays, texture deletion, GL error logging and a time-based alpha fade driven by
 * updateAlpha and realHide.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;

import com.ellaza.enavi.ar.adas.IArDataController;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.util.MapGLUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ObjectRenderer implements GLSurfaceView.Renderer {
	private boolean blendTrans;
	protected IArDataController mArDataController;
	public Context mContext;
	private float[] mMVPMatrix = new float[16];
	private ArrayList<ObjectRenderer> mChildRenderers = new ArrayList<ObjectRenderer>();
	private boolean isVisible = true;
	protected int attributeCount = 0; // 禁用计数器

	public ObjectRenderer(Context context) {
		this.mContext = context;
	}

	public void setController(IArDataController controller) {
		this.mArDataController = controller;
		// Only children already added receive the controller; a child added later keeps whatever
		// controller it had.
		for (int i = 0; i < mChildRenderers.size(); i++) {
			mChildRenderers.get(i).setController(this.mArDataController);
		}
	}
	
	protected Context getContext() {
		return mContext;
	}

	public void addChild(ObjectRenderer objectRenderer) {
		mChildRenderers.add(objectRenderer);
	}
	
	public void removeChild(ObjectRenderer objectRenderer) {
		mChildRenderers.remove(objectRenderer);
	}

	/** Takes this renderer and its children off the event bus when the view is destroyed. */
	public void onDestroy() {
		for (int i = 0; i < mChildRenderers.size(); i++) {
			mChildRenderers.get(i).onDestroy();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		for (int i = 0; i < mChildRenderers.size(); i++) {
			mChildRenderers.get(i).onSurfaceCreated(gl, config);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		for (int i = 0; i < mChildRenderers.size(); i++) {
			mChildRenderers.get(i).onSurfaceChanged(gl, width, height);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!isVisible) {
			return;
		}
		for (int i = 0; i < mChildRenderers.size(); i++) {
			if (mChildRenderers.get(i).isVisible) {
				// Stores the same array reference in each child, with no copy, so all children
				// share the parent's matrix.
				mChildRenderers.get(i).setMVPMatrix(mMVPMatrix);
				mChildRenderers.get(i).onDrawFrame(gl);
			}
		}
	}

	public void setMVPMatrix(float [] mvpMatrix) {
		this.mMVPMatrix = mvpMatrix;
	}
	
	protected float[] getMVPMatrix() {
		return mMVPMatrix;
	}

	public boolean isVisible() {
		return isVisible;
	}
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	protected int enableAttribArray() {
		// Post-increment: the first call enables slot 0 and returns 1.
		GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + attributeCount++);
		return attributeCount;
	}
	protected void disableAttribArray() {
		// Disables slots 0 to attributeCount - 1 but leaves the counter as is, so later enables
		// keep counting upward.
		for (int i = 0; i < attributeCount; i++) {
			GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + i);
		}
	}
	protected void deleteTextures(int[] mTextures) {
		if (mTextures == null || mTextures.length == 0)
			return;
		GLES20.glDeleteTextures(mTextures.length, mTextures, 0);
	}
	protected int checkGlError(String opt) {
		int error = GLES30.glGetError();
		// Logs on every call, including when the result is GL_NO_ERROR.
		Log.i("GLError", opt + ",error=" + error);
		return error;
	}

	public void setBlendTrans(boolean blendTrans) {
		this.blendTrans = blendTrans;
	}

	public boolean isBlendTrans() {
		return blendTrans;
	}
	
	private long lastTimestamp;
	protected boolean alphaDirection; // true:fadeIn false:fadeOut
	/**
	 * Fade duration in ms; 250 ms between calls moves alphaRatio by 0.25.
	 */
	private float alphaTime = 1000f;
	protected float alphaRatio = 0;
	
	protected void updateAlpha() {
		long now = System.currentTimeMillis();
		// On the first call the elapsed time is zero, so alphaRatio stays put until the next
		// frame.
		if (lastTimestamp == 0) {
			lastTimestamp = now;
		}
		if (alphaDirection) {
			alphaRatio += (now - lastTimestamp) / alphaTime;
		} else {
			alphaRatio -= (now - lastTimestamp) / alphaTime;
		}
		if (alphaRatio > 1) {
			alphaRatio = 1;
		}
		if (alphaRatio < 0) {
			alphaRatio = 0;
		}
		lastTimestamp = now;
	}
	
	protected void realHide() {
		// Hides only once a fade-out has reached zero, and clears the timestamp so the next fade
		// starts with no jump.
		if (!alphaDirection && alphaRatio == 0) {
			lastTimestamp = 0;
			setVisible(false);
		}
	}

}
