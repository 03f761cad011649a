/*
 * Draws a grey 270° track, then a green arc from the same start over it, then lets TextView draw
 * the number on top. setCurrentValues both stores the value for the arc and sets the text.
 */
package com.ellaza.enavi.ar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Speed dial: the value (km/h) in the middle of an arc filled in proportion to it (0..180).
 */
public class ColorArcProgressBar extends TextView {
	private static final float MAX = 180;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mArc = new RectF();
	private int mCurrentValue;

	public ColorArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setCurrentValues(int value) {
		mCurrentValue = value;
		setText(String.valueOf(value));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The arc rectangle is inset by one stroke width, so the half of the stroke lying outside
		// it stays inside the view.
		float stroke = getWidth() / 12f;
		mArc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(Color.GRAY);
		canvas.drawArc(mArc, 135, 270, false, mPaint);
		mPaint.setColor(Color.GREEN);
		// Values over 180 fill the whole track. For example, 90 km/h gives 270 × 90 / 180 = 135°.
		canvas.drawArc(mArc, 135, 270 * Math.min(mCurrentValue, MAX) / MAX, false, mPaint);
		super.onDraw(canvas);
	}
}
