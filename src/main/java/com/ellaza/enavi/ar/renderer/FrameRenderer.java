/*
 * Draws a bitmap across the whole viewport as a textured quad with GLES. onSurfaceCreated must run
 * first: it builds the shader program, looks up its handles, fills direct float buffers with
 * corner positions and texture coordinates, loads a bitmap and uploads it as a texture.
 * onSurfaceChanged stores the surface size, and onDrawFrame rebuilds the matrix from that size,
 * binds the texture and draws four vertices as a triangle strip. The nested handler polls the
 * renderer's data controller and decodes each new frame's bytes into the shared mBitmap field.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.util.MapGLUtils;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FrameRenderer extends ObjectRenderer {
	private static final String TAG = "FrameRenderer";
	/**
	 * Program and location handles, filled in onSurfaceCreated and used by every onDrawFrame call.
	 */
	private int mProgram;
	private int mPositionHandler;
	private int mCoordinateHandler;
	private int mMVPMatrixHandler;

	private static final String VERTEX = "" +
			"attribute vec4 vPosition;" +
			"attribute vec2 vCoordinate;" +
			"uniform mat4 vMatrix;" +
			"varying vec2 aCoordinate;" +
			"void main(){ " +
			"  gl_Position = vPosition;" +
			"   aCoordinate = vCoordinate;" +
			"}";
	private static final String FRAGMENT = "" +
			"precision mediump float;" +
			"uniform sampler2D vTexture;" +
			"varying vec2 aCoordinate;" +
			"void main(){ " +
			"  gl_FragColor = texture2D(vTexture,aCoordinate);" +
			"}";

	private int glHTexture;


	/**
	 * Corners in normalized device coordinates, ordered top-left, bottom-left, top-right,
	 * bottom-right, so a four-vertex triangle strip covers the full viewport with two triangles.
	 */
	private final float[] sPos =
			{
					-1.0f, 1.0f,
					-1.0f, -1.0f,
					1.0f, 1.0f,
					1.0f, -1.0f
			};
	/**
	 * Texture coordinates paired one-to-one with sPos; t = 0 sits at the top corners, so the
	 * bitmap's first row appears at the top of the screen.
	 */
	private final float[] sCoord =
			{
					0.0f, 0.0f,
					0.0f, 1.0f,
					1.0f, 0.0f,
					1.0f, 1.0f
			};

	private FloatBuffer bPos;
	private FloatBuffer bCoord;

	private float[] mMVPMatrix = new float[16];

	/**
	 * Stays -1 until createTexture runs in onSurfaceCreated.
	 */
	private int textureId;

	/**
	 * Source for createTexture and updateTexture; BitmapHandler replaces it from its own looper
	 * thread.
	 */
	private Bitmap mBitmap;
	private int mW, mH;

	private HandlerThread handlerThread;
	private Handler bitmapHandler;

	public FrameRenderer(Context context) {
		super(context);
		textureId = -1;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES30.glClearColor(1, 1, 1, 1);

		GLES30.glEnable(GLES30.GL_TEXTURE_2D);

		mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);
		mPositionHandler = GLES30.glGetAttribLocation(mProgram, "vPosition");
		mCoordinateHandler = GLES30.glGetAttribLocation(mProgram, "vCoordinate");
		mMVPMatrixHandler = GLES30.glGetUniformLocation(mProgram, "vMatrix");
		glHTexture = GLES30.glGetUniformLocation(mProgram, "vTexture");

		// Vertex data handed to glVertexAttribPointer must be a direct buffer in native byte
		// order; 4 bytes per float gives 32 bytes for the 8 coordinates, and position(0) makes GL
		// read from the first value.
		ByteBuffer bb = ByteBuffer.allocateDirect(sPos.length * 4);
		bb.order(ByteOrder.nativeOrder());
		bPos = bb.asFloatBuffer();
		bPos.put(sPos);
		bPos.position(0);

		ByteBuffer cc = ByteBuffer.allocateDirect(sCoord.length * 4);
		cc.order(ByteOrder.nativeOrder());
		bCoord = cc.asFloatBuffer();
		bCoord.put(sCoord);
		bCoord.position(0);

		// A 2x2 placeholder guarantees createTexture has a bitmap even when decodeFile returns
		// null.
		mBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.RGB_565);
		Bitmap decoded = BitmapFactory.decodeFile("/sdcard/test1.jpg");
		if (decoded != null) {
			mBitmap = decoded;
		}


		// Runs onResume only when no handler thread exists or it has stopped.
		if (handlerThread == null || !handlerThread.isAlive()) {
			onResume();
		}


		// Must come after mBitmap is set, since the texture is sized and filled from it.
		textureId = createTexture();

	}

	/**
	 * Only logs, adding a second message when the handler thread is already running.
	 */
	public void onResume() {
		Log.i("Life_cycle FrameRenderer", "onResume");
		if (handlerThread != null && handlerThread.isAlive()) {
			Log.i("Life_cycle FrameRenderer", "repeated onResume.");
		}
	}

	/**
	 * Stops the handler thread's looper if one was created; with no thread this only logs.
	 */
	public void onPause() {
		Log.i("Life_cycle FrameRenderer", "onPause");
		if (handlerThread != null) {
			handlerThread.quit();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mW = width;
		mH = height;
		mvp(width, height);
	}

	/**
	 * Writes p * v * m into mMVPMatrix, with m the identity and the camera at z = 1 looking at the
	 * origin, so z = 0 lies on the near plane. The frustum's horizontal half-width is the surface
	 * ratio divided by 1280/720: for 1080x1920, 0.5625 / 1.778 gives about 0.316, and for 1280x720
	 * it gives exactly 1.
	 */
	private void mvp(int width, int height) {
		float ratio = (float) width / height;
		float ratio1 = (float) 1280 / 720;

		float[] m = new float[16];
		float[] v = new float[16];
		float[] vm = new float[16];
		float[] p = new float[16];

		// m
		Matrix.setIdentityM(m, 0);

		// p
		Matrix.frustumM(p, 0, -ratio / ratio1, ratio / ratio1, -1f, 1f, 1f, 10f);

		// v
		Matrix.setLookAtM(v, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);

		// vm
		Matrix.multiplyMM(vm, 0, v, 0, m, 0);

		// mvp
		Matrix.multiplyMM(mMVPMatrix, 0, p, 0, vm, 0);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		mvp(mW, mH);
		long da = System.currentTimeMillis();
		if (textureId == -1) {
		}

		// Binds the texture to unit 0, matching the sampler value set below.
		GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
		GLES30.glUseProgram(mProgram);
		GLES30.glUniformMatrix4fv(mMVPMatrixHandler, 1, false, mMVPMatrix, 0);
		GLES30.glEnableVertexAttribArray(mPositionHandler);
		GLES30.glEnableVertexAttribArray(mCoordinateHandler);

		GLES30.glUniform1i(glHTexture, 0);

		// Two floats per vertex with stride 0 means tightly packed pairs read straight from the
		// client buffers.
		GLES30.glVertexAttribPointer(mPositionHandler, 2, GLES30.GL_FLOAT, false, 0, bPos);
		GLES30.glVertexAttribPointer(mCoordinateHandler, 2, GLES30.GL_FLOAT, false, 0, bCoord);
		GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
		// Disabling the arrays after the draw leaves no client-side attribute arrays enabled for
		// later draws.
		GLES30.glDisableVertexAttribArray(mPositionHandler);
		GLES30.glDisableVertexAttribArray(mCoordinateHandler);

	}

	/**
	 * Uses nearest filtering when shrinking, linear when enlarging and clamp-to-edge wrapping,
	 * then uploads mBitmap at level 0, which sizes the texture to the bitmap.
	 */
	private int createTexture() {
		int[] texture = new int[1];
		GLES30.glGenTextures(1, texture, 0);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture[0]);
		GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_NEAREST);
		GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);

		GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
		GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, mBitmap, 0);

		return texture[0];
	}

	/**
	 * texSubImage2D overwrites the existing storage without reallocating, so mBitmap must match
	 * the size of the bitmap uploaded in createTexture.
	 */
	private void updateTexture() {
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
		GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
		GLUtils.texSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, 0, mBitmap);
	}

	/**
	 * Runs on handlerThread's looper, so that thread must be started before construction. The weak
	 * reference keeps the handler from holding the renderer alive.
	 */
	private static class BitmapHandler extends Handler {
		private ArData lastO;
		private WeakReference<FrameRenderer> weakReference;

		public BitmapHandler(FrameRenderer renderer) {
			super(renderer.handlerThread.getLooper());
			weakReference = new WeakReference<>(renderer);
		}

		@Override
		public void handleMessage(Message msg) {
			if (weakReference.get() != null) {
				long startTime = System.currentTimeMillis();
				// Each branch reschedules itself after 10 ms, so polling continues until the
				// renderer is collected. The identity comparison with lastO skips decoding when
				// the controller hands back the same object again.
				ArData o = weakReference.get().mArDataController.pullMessage(6);
				if (o == null) {
					sendEmptyMessageDelayed(0, 10);
				} else if (lastO == o) {
					sendEmptyMessageDelayed(0, 10);
				} else {
					lastO = o;
					byte[] data = o.getFrame();
					// decodeByteArray returns null for bytes it cannot decode, and that null is
					// stored as is.
					weakReference.get().mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					Log.i(TAG, "updateTexture decodeByteArray use time " + (System.currentTimeMillis() - startTime) + "ms");
					sendEmptyMessageDelayed(0, 10);
				}
			}
		}
	}
}
