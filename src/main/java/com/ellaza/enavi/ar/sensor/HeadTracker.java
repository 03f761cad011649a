/*
 * Turns rotation-vector readings into a head-view matrix relative to a chosen reference pose. The
 * sensor thread writes mRotation in onSensorChanged while another thread reads it through
 * getLastHeadView, so those methods and resetTracker synchronize on the tracker. A reset only sets
 * a flag. The next reading is then inverted into mReset, so the product mReset × mRotation starts
 * again from identity.
 */
package com.ellaza.enavi.ar.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

/**
 * Device orientation from the rotation-vector sensor, as a 4x4 head-view matrix (identity until
 * the first reading, and relative to the orientation at the last reset).
 */
public class HeadTracker implements SensorEventListener {
	private final SensorManager mSensorManager;
	private final float[] mRotation = new float[16];
	private final float[] mReset = new float[16];
	private boolean mResetPending;

	private HeadTracker(SensorManager sensorManager) {
		mSensorManager = sensorManager;
		Matrix.setIdentityM(mRotation, 0);
		Matrix.setIdentityM(mReset, 0);
	}

	public static HeadTracker createFromContext(Context context) {
		return new HeadTracker((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
	}

	public void startTracking() {
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		// On a device with no rotation-vector sensor nothing is registered, and the head view
		// stays identity.
		if (sensor != null) {
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stopTracking() {
		mSensorManager.unregisterListener(this);
	}

	public synchronized void resetTracker() {
		mResetPending = true;
	}

	public synchronized void getLastHeadView(float[] headView, int offset) {
		// headView must have room for 16 floats from offset.
		Matrix.multiplyMM(headView, offset, mReset, 0, mRotation, 0);
	}

	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
		SensorManager.getRotationMatrixFromVector(mRotation, event.values);
		if (mResetPending) {
			Matrix.invertM(mReset, 0, mRotation, 0);
			mResetPending = false;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
