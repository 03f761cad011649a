/*
 * Drives the phone camera for AR: onResume opens it at 1280x720 NV21 with a per-frame callback,
 * and onPause releases it. Each preview frame goes raw to the controller's camera input and,
 * compressed to JPEG, as a type 6 message that the drawing in CameraRenderer2 then shows.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.log.Log;

import java.io.ByteArrayOutputStream;

/**
 * Camera background on a phone: runs the device camera (1280x720 NV21 preview) while resumed,
 * gives each preview frame to the ADAS detector and, as a JPEG frame message (6), to the drawing
 * of CameraRenderer2.
 */
@SuppressWarnings("deprecation")
public class CameraRenderer extends CameraRenderer2 implements Camera.PreviewCallback {
	private static final String TAG = "CameraRenderer";
	private static final int WIDTH = 1280;
	private static final int HEIGHT = 720;
	private Camera mCamera;
	private SurfaceTexture mPreviewTexture;

	public CameraRenderer(Context context) {
		super(context);
	}

	public void onResume() {
		// An already open camera is left running.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setPreviewSize(WIDTH, HEIGHT);
			parameters.setPreviewFormat(ImageFormat.NV21);
			mCamera.setParameters(parameters);
			// This texture is only a preview target, which the camera needs before startPreview;
			// frames are read from the callback.
			mPreviewTexture = new SurfaceTexture(0);
			mCamera.setPreviewTexture(mPreviewTexture);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "camera open failed: " + e);
			// Releases whatever was opened before the failure, so the next onResume can try again.
			onPause();
		}
	}

	public void onPause() {
		if (mCamera != null) {
			// The callback is cleared first so no frame arrives during stop and release.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		if (mPreviewTexture != null) {
			mPreviewTexture.release();
			mPreviewTexture = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames are dropped until a controller is attached.
		if (mArDataController == null) {
			return;
		}
		mArDataController.pushCameraFrame(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The full 1280x720 frame is compressed at JPEG quality 80 on every callback.
		new YuvImage(data, ImageFormat.NV21, WIDTH, HEIGHT, null).compressToJpeg(new Rect(0, 0, WIDTH, HEIGHT), 80, out);
		ArData frame = new ArData();
		frame.setType(6);
		frame.setTimestamp(System.currentTimeMillis());
		frame.setFrameWidth(WIDTH);
		frame.setFrameHeight(HEIGHT);
		frame.setFrame(out.toByteArray());
		mArDataController.pushMessage(frame);
	}
}
