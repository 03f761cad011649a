/*
 * Draws a full-screen textured quad showing the latest camera frame. onSurfaceCreated builds the
 * shader program, the vertex buffers and one texture for the current GL context. onDrawFrame pulls
 * the type 6 message from the controller, decodes and uploads it only when it is a new object, and
 * then draws the last uploaded frame. Nothing is drawn until a frame has arrived.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.util.MapGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera background on a head unit: draws the latest camera frame (message 6, a JPEG) over the
 * whole viewport.
 */
public class CameraRenderer2 extends ObjectRenderer {
	private static final String VERTEX = "attribute vec4 vPosition;attribute vec2 vCoordinate;varying vec2 aCoordinate;"
			+ "void main(){gl_Position = vPosition;aCoordinate = vCoordinate;}";
	private static final String FRAGMENT = "precision mediump float;uniform sampler2D vTexture;varying vec2 aCoordinate;"
			+ "void main(){gl_FragColor = texture2D(vTexture,aCoordinate);}";
	// Triangle strip over the viewport; t = 0 at the top puts the frame's first row at the top.
	private static final float[] POS = { -1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f };
	/**
	 * Texture corners in POS order: top-left (0,0), bottom-left (0,1), top-right (1,0),
	 * bottom-right (1,1).
	 */
	private static final float[] COORD = { 0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f };
	private int mProgram;
	private int mPositionHandler;
	private int mCoordinateHandler;
	private int mTextureHandler;
	private int mTextureId;
	private FloatBuffer bPos;
	private FloatBuffer bCoord;
	/**
	 * The message whose image is in the texture; it is compared by identity to avoid decoding the
	 * same message again.
	 */
	private ArData lastFrame;

	public CameraRenderer2(Context context) {
		super(context);
	}

	private static FloatBuffer buffer(float[] data) {
		// Direct, native-order memory, as GL needs for client arrays, at 4 bytes per float;
		// position 0 makes GL read from the start.
		FloatBuffer b = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(data).position(0);
		return b;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);
		mPositionHandler = GLES30.glGetAttribLocation(mProgram, "vPosition");
		mCoordinateHandler = GLES30.glGetAttribLocation(mProgram, "vCoordinate");
		mTextureHandler = GLES30.glGetUniformLocation(mProgram, "vTexture");
		bPos = buffer(POS);
		bCoord = buffer(COORD);
		int[] texture = new int[1];
		GLES30.glGenTextures(1, texture, 0);
		mTextureId = texture[0];
		// A new surface brings a new context and an empty texture, so forgetting the frame forces
		// the next one to be uploaded.
		lastFrame = null;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		ArData frame = mArDataController == null ? null : mArDataController.pullMessage(6);
		// Identity, not content, decides: a message that pullMessage returns again is not decoded
		// twice.
		if (frame != null && frame != lastFrame) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(frame.getFrame(), 0, frame.getFrame().length);
			if (bitmap != null) {
				GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
				GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTextureId);
				GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
				GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
				GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
				GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
				// texImage2D copies the pixels to GL, so the bitmap can be recycled right after.
				GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
				bitmap.recycle();
			}
			// Set even when decoding failed, so a bad JPEG is not retried on every frame.
			lastFrame = frame;
		}
		if (lastFrame == null) {
			return;
		}
		GLES30.glUseProgram(mProgram);
		GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTextureId);
		// The sampler reads texture unit 0, where the frame texture is bound.
		GLES30.glUniform1i(mTextureHandler, 0);
		GLES30.glEnableVertexAttribArray(mPositionHandler);
		GLES30.glEnableVertexAttribArray(mCoordinateHandler);
		GLES30.glVertexAttribPointer(mPositionHandler, 2, GLES30.GL_FLOAT, false, 0, bPos);
		GLES30.glVertexAttribPointer(mCoordinateHandler, 2, GLES30.GL_FLOAT, false, 0, bCoord);
		// Four vertices of two tightly packed floats each form two triangles that cover the
		// viewport.
		GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
		GLES30.glDisableVertexAttribArray(mPositionHandler);
		GLES30.glDisableVertexAttribArray(mCoordinateHandler);
	}
}
