/*
 * Draws a dark radial vignette over the whole view. Measuring builds a gradient centred on the
 * view: transparent up to 30% of the radius, 0xb3 black at 70% and opaque black at the edge. The
 * radius is half the longer side. Drawing fills the measured rect with that shader, so onDraw
 * relies on onMeasure having run first.
 */
package com.ellaza.enavi.ar.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 径向渐变的遮盖效果
 */
public class FilmView extends View {

	private Paint mPaint;
	private Rect mRect;
	private int colorGrind = 0xb3000000;
    private int[] clolor = {0,0,colorGrind,Color.BLACK};
    private float[] opts = {0f,0.3f,0.7f,1f};

	public FilmView(Context context) {
		super(context);
		init();
	}

	public FilmView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(mRect, mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredHeight = getMeasuredHeight();
		int measuredWidth = getMeasuredWidth();
		// A 1280x720 view gives radius 640 centred at (640, 360). The floor of 1 keeps the radius
		// positive for an unmeasured view.
		int radius = Math.max(1, Math.max(measuredWidth, measuredHeight)/2);
		// MIRROR tiling reflects the gradient past the radius, so corners beyond the circle fade
		// back from black.
		RadialGradient radialGradient = new RadialGradient(measuredWidth/2, measuredHeight/2, radius, clolor, opts, Shader.TileMode.MIRROR);
		mPaint.setShader(radialGradient);
		mRect = new Rect(0, 0, measuredWidth, measuredHeight);
	}
	
}
