/*
 * Draws the ADAS layer: a speed board, a guide overlay, boxes around detected vehicles and a
 * distance warning above the front vehicle. Each frame, updateVehicles pulls the latest ArData and
 * reshapes every car box from 1280×720 pixel space into normalized center-based boxes with a fixed
 * aspect. It then passes them to RectRenderer together with the index of the front car, before the
 * base class draws the children. The warning text is hidden at the start of every frame and shown
 * again only for a front car whose warn type is 1 or 2.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Color;

import com.ellaza.enavi.ar.config.ArSettingConfig;
import com.ellaza.enavi.ar.entity.ArCar;
import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.ui.util.DensityUtil;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class AdasRenderer extends ObjectRenderer {

	private ARGuideRenderer mARGuildeRenderer;
	private RectRenderer mCarRectRenderer;
	private DistanceTextRenderer mFrontCarWarnRenderer;
	/**
	 * Screen-dependent factor that widens the warning label; only the width is scaled, not the
	 * height.
	 */
	private float phoneRatio = DensityUtil.phoneRatio(getContext()) * (64f / 77f);
	private float vehicleWHScale = 1.25f;// 车辆宽高比
	private long lastDataTimestamp;// 最后的数据时间戳

	public AdasRenderer(Context context) {
		super(context);
		this.addChild(new SpeedLBoardRenderer(context));
		mFrontCarWarnRenderer = new DistanceTextRenderer(context);
		mFrontCarWarnRenderer.setVisible(false);
		mFrontCarWarnRenderer.setTextColor(Color.parseColor("#FFE7020B"));
		mFrontCarWarnRenderer.setTextSize(40);
		this.addChild(mFrontCarWarnRenderer);

		mARGuildeRenderer = new ARGuideRenderer(context);
		this.addChild(mARGuildeRenderer);
		mCarRectRenderer = new RectRenderer(context);
		this.addChild(mCarRectRenderer);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		updateVehicles();
		super.onDrawFrame(gl);
	}

	private void updateVehicles() {
		ArData arData = mArDataController.pullMessage(4);
		mFrontCarWarnRenderer.setVisible(false);

		// Boxes are cleared when there is no data, or when the same timestamp repeats and more
		// than 1000 ms of wall time have passed since it. This keeps stale detections from
		// lingering.
		if (arData == null || (lastDataTimestamp == arData.getTimestamp() && (System.currentTimeMillis() - lastDataTimestamp) > 1000)) {
			mCarRectRenderer.setCarData(null, 0,0);
			return;
		}
		lastDataTimestamp = arData.getTimestamp();
		List<ArCar> carList = arData.getCarList();
		if (carList == null || carList.isEmpty()) {
			mCarRectRenderer.setCarData(null, 0, 0);
			return;
		}

		int i = 0;
		int count = carList.size();
		// Each car uses four floats: center x, center y, width and height, all normalized.
		float[] vertexData = new float[count * 4];
		int frontIndex = -1;
		for (ArCar car : carList) {
			float[] data = getTransformData(car.getStartX(), car.getStartY(), car.getWidth(), car.getHeight());
			vertexData[i * 4] = data[0];
			vertexData[i * 4 + 1] = data[1];
			vertexData[i * 4 + 2] = data[2];
			vertexData[i * 4 + 3] = data[3];
			if (car.getIsFront()) {
				// frontVehicle changes data in place, but the values have already been copied into
				// vertexData, so the box itself is unaffected. If several cars are marked front,
				// the last one sets frontIndex.
				frontVehicle(data, car);
				frontIndex = i;
			}
			i++;
		}
		mCarRectRenderer.setCarData(vertexData, count, frontIndex);
	}

	/**
	 * 前方车辆，设置警告文字显示和颜色
	 * 
	 * @param data
	 * @param car
	 */
	private void frontVehicle(float[] data, ArCar car) {
		// Moves y from the box center to its top edge, and the label is centered 0.04 above that.
		// For example, center 0.5 with height 0.2 gives a top of 0.4 and a label at 0.36.
		data[1] = data[1] - data[3] / 2;
		float centerX = data[0];
		float centerY = data[1] - (0.04f);
		float size = 0.4f * 0.25f;
		size = size * phoneRatio;
		float w = size;
		float h = 0.4f * 0.25f;

		int warnType = car.getWarnType();
		// For any warn type other than 1 or 2, the label stays hidden and only the level-0 color
		// is applied.
		if (warnType == 2) {
			mFrontCarWarnRenderer.setLayoutParams(centerX, centerY, w, h);
			mFrontCarWarnRenderer.setVisible(true);
			setCarColor(2);
			mFrontCarWarnRenderer.setText((int) car.getDistance() + "",
					"m");
		} else if (warnType == 1) {
			mFrontCarWarnRenderer.setLayoutParams(centerX, centerY, w, h);
			mFrontCarWarnRenderer.setVisible(true);
			mFrontCarWarnRenderer.setText((int) car.getDistance() + "",
					"m");
			setCarColor(1);
		} else {
			setCarColor(0);
		}
	}

	/**
	 * Keeps the box color and the warning text color on the same level, 0, 1 or 2.
	 */
	public void setCarColor(int color) {
		mCarRectRenderer.setColor(color);
		mFrontCarWarnRenderer.setTextColor(getLevelTextColor(color));
	}

	/**
	 * 履行车辆尺寸转换
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	private float[] getTransformData(float x, float y, float w, float h) {
		// Forces a width-to-height ratio of 1.25 while keeping the box center fixed. For example,
		// x 640, y 360, w 128, h 72 becomes w 90 with x 659. Normalized, that is w 0.0703, h 0.1
		// and center (0.55, 0.55).
		if (w <= h) {
			float h0 = w / vehicleWHScale;
			if (h0 > h) {
				y = y - (h0 - h) * 0.5f;
			} else {
				y = y + (h - h0) * 0.5f;
			}
			h = h0;
		} else {
			float w0 = h * vehicleWHScale;
			if (w0 > w) {
				x = x - (w0 - w) * 0.5f;
			} else {
				x = x + (w - w0) * 0.5f;
			}
			w = w0;
		}
		w = w / 1280f;
		h = h / 720f;
		x = x / 1280f;
		y = y / 720f;
		x = x + w / 2;
		y = y + h / 2;
		return new float[] { x, y, w, h };
	}

	/**
	 * Levels 2, 1 and 0 map to the configured red, yellow and green; any other level keeps the
	 * default opaque green.
	 */
	private int getLevelTextColor(int level) {
		int color = 0xFF00FF00;
		if (level == 2)
			color = ArSettingConfig.TEXT_COLOR_RED;
		else if (level == 2)
			color = ArSettingConfig.TEXT_COLOR_RED;
		else if (level == 1)
			color = ArSettingConfig.TEXT_COLOR_YELLOW;
		else if (level == 0)
			color = ArSettingConfig.TEXT_COLOR_GREEN;
		return color;
	}
}
