/*
 * Draws a vertical traffic bar for a route. The layers are a white rounded frame, an inner bar
 * that is plain blue or split into coloured congestion segments, a grey overlay sized by driving
 * progress, and a car icon at the progress point. dataChanged only stores the route and progress.
 * Redraws and visibility changes go through updateUI, which posts to a main-looper handler, so any
 * thread may call it. Every draw step reuses the shared paint, path, radii and rectF fields, so
 * each one resets the path and sets its own colour first.
 */
package com.ellaza.enavi.ar.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.ui.util.DensityUtil;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.TmcSections;

import java.util.Arrays;

public class NaviTcmView extends View implements BaseView {
    private static final String TAG = "NaviTcmView";
    /**
     * Shared by every draw method; each method overwrites the colour before drawing, so no colour
     * carries over between layers.
     */
    private Paint paint = new Paint();
    private Path path = new Path();
    private float[] radii;
    private RectF rectF;
    /**
     * Fraction of mTmcHeightPx used as the progress offset; it starts at 1, so the offset is the
     * full inner bar height until a type 8 update arrives.
     */
    private float drivingProgress = 1.f;
    /**
     * Sizes in dp; the pixel fields below only hold these raw dp values until init converts them.
     */
    private int mWidth = 14;
    private int mHeight = 163;
    private int mWidthPx = mWidth;
    private int mHeightPx = mHeight;
    private int mRectLeft = 0;
    private int mRectRight = mWidth;
    private int mRectTop = 0;
    private int mRectBottom = mHeight;
    private int mTmcHeightPx;
    private int mTmcRectLeft;
    private int mTmcRectRight;
    private int mTmcRectTop;
    private int mTmcRectBottom;
    private int radius;
    private int bgRadius;
    /**
     * Recomputed on every onDraw and then read by drawTravelledRoad and drawVehicle.
     */
    int travelledLengthPx;
    private int vehicleSize;
    private Drawable vehicleDraw;
    private RouteBase routeBase;
    private boolean flag;
    private int[] states;
    /**
     * Starts at 0, so the first refresh on an already visible view always passes the 200 ms check.
     */
    private long lastInvalidateTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what reuses View visibility constants: View.GONE hides the bar, View.VISIBLE
            // shows or refreshes it, and any other value is ignored.
            switch (msg.what) {
                case View.GONE:
                    setVisibility(View.GONE);
                    Log.i(TAG, "handleMessage setVisibility(GONE)");
                    break;
                case View.VISIBLE:
                    if (getVisibility() != View.VISIBLE) {
                        setVisibility(View.VISIBLE);
                        Log.i(TAG, "handleMessage setVisibility(VISIBLE)");
                    } else {
                        // When already visible, invalidates at most once per 200 ms; e.g. refresh
                        // requests at 0, 150 and 250 ms after the last invalidate give one
                        // invalidate, at 250 ms.
                        if (System.currentTimeMillis() - lastInvalidateTime > 200) {
                            invalidate();
                            lastInvalidateTime = System.currentTimeMillis();
                            Log.i(TAG, "handleMessage invalidate()");
                        }
                    }
                    break;
            }
        }
    };

    public NaviTcmView(Context context) {
        super(context);
        init();
    }

    public NaviTcmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#00B700"));
        paint.setStrokeWidth(0);
        mWidthPx = DensityUtil.dip2px(getContext(), mWidth);
        mHeightPx = DensityUtil.dip2px(getContext(), mHeight);
        mRectLeft = DensityUtil.dip2px(getContext(), 0);
        mRectRight = DensityUtil.dip2px(getContext(), mWidth);
        mRectTop = DensityUtil.dip2px(getContext(), 1);
        mRectBottom = DensityUtil.dip2px(getContext(), mHeight);
        // The inner bar is inset 3 dp from each frame edge, so it is 6 dp shorter; if dip2px
        // scales by 3, the 163 dp frame is 489 px and the inner height 471 px.
        mTmcHeightPx = mHeightPx - DensityUtil.dip2px(getContext(), 6);
        mTmcRectLeft = mRectLeft + DensityUtil.dip2px(getContext(), 3);
        mTmcRectTop = mRectTop + DensityUtil.dip2px(getContext(), 3);
        mTmcRectBottom = mRectBottom - DensityUtil.dip2px(getContext(), 3);
        mTmcRectRight = mRectRight - DensityUtil.dip2px(getContext(), 3);
        // Height of the car icon; drawTravelledRoad also uses it as the threshold for rounding.
        vehicleSize = DensityUtil.dip2px(getContext(), 20);
        bgRadius = DensityUtil.dip2px(getContext(), 10);
        radius = DensityUtil.dip2px(getContext(), 4);
        vehicleDraw = getResources().getDrawable(R.drawable.navi_car);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters because each layer paints over the previous one, with the car drawn last.
        drawBackground(canvas);
        drawTcm(canvas);
        // Set before the two methods that read it; e.g. progress 0.5 with a 471 px inner height
        // gives an offset of 235 px.
        travelledLengthPx = (int) (mTmcHeightPx * drivingProgress);
        Log.i(TAG, "drivingProgress=" + drivingProgress + ",travelledLengthPx=" + travelledLengthPx);
        drawTravelledRoad(canvas);
        drawVehicle(canvas);
        super.onDraw(canvas);
    }

    @SuppressLint("NewApi")
    private void drawTcmBackground(Canvas canvas) {
        rectF = new RectF(mTmcRectLeft, mTmcRectBottom, mTmcRectRight, mTmcRectTop);
        // The eight radii are x/y pairs for the four corners; all are equal here, so every corner
        // is rounded.
        radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // Plain blue fill, used whenever there is no traffic data to segment.
        paint.setColor(Color.parseColor("#3C78FF"));
        canvas.drawPath(path, paint);
    }

    /**
     * 已行驶路线
     * 
     * @param canvas
     */
    @SuppressLint("NewApi")
    private void drawTravelledRoad(Canvas canvas) {
        //如果路线长度小于小车尺寸,即：即将到达终点
        if (travelledLengthPx < vehicleSize) {
            // Under the car size all four corners are rounded; otherwise the first two radius
            // pairs are zero and only the last two corners are rounded.
            radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        } else {
            radii = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
        }
        // The grey area runs from the progress offset to the inner bottom; e.g. an offset of 235
        // and a bottom of 480 give 245 px.
        rectF = new RectF(mTmcRectLeft, travelledLengthPx, mTmcRectRight, mTmcRectBottom);
        path.reset();
        paint.setColor(Color.parseColor("#ABADAF"));
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制小车
     * 
     * @param canvas
     */
    @SuppressLint("NewApi")
    private void drawVehicle(Canvas canvas) {
        // Centres the icon on the offset, clamped so it never starts above the view; e.g. size 60
        // and offset 20 give -10, which becomes 0.
        int top = travelledLengthPx - vehicleSize / 2;
        if (top < 0) {
            top = 0;
        }
        // The icon extends 3 dp past the frame on both sides and is vehicleSize tall.
        vehicleDraw.setBounds(new Rect(-DensityUtil.dip2px(getContext(), 3), top, mRectRight + DensityUtil.dip2px(getContext(), 3), vehicleSize + top));
        vehicleDraw.draw(canvas);
    }

    /**
     * 从 RouteBase 中获取各个路段，畅通为绿色、缓行为黄色、拥堵为红色
     *
     * @param canvas
     */
    private void drawTcm(Canvas canvas) {
        // With no route, or no sections from it, the inner bar stays plain blue.
        if (routeBase == null) {
            drawTcmBackground(canvas);
        } else {
            // Requests sections sized to the inner bar height in pixels.
            TmcSections tmcSections = routeBase.getTmcBar(mTmcHeightPx);
            if (tmcSections == null) {
                drawTcmBackground(canvas);
            } else {
                //路线的拥堵状态
                states = tmcSections.states;
                //分区长度
                int length = tmcSections.length;
                Log.i(TAG, "TmcSections states=" + Arrays.toString(states));
                if (tmcSections.mode == 1) { //按比例分区的分段长度
                    float[] sectionsF = tmcSections.ends;
                    Log.i(TAG, "TmcSections length=" + length + ",mode=" + tmcSections.mode + ",sectionsF=" + Arrays.toString(sectionsF));
                } else if (tmcSections.mode == 2) {//绝对像素的分段长度
                    int[] sectionsI = tmcSections.pixels;
                    Log.i(TAG, "TmcSections length=" + length + ",mode=" + tmcSections.mode + ",sectionsI=" + Arrays.toString(sectionsI));
                    // drawPixel indexes the states field with the same counter as the pixel list,
                    // so states needs at least as many entries.
                    drawPixel(canvas, sectionsI);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void drawBackground(Canvas canvas) {
        paint.setColor(Color.parseColor("#FFFFFF"));
        path.reset();
        radii = new float[] { bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius };
        rectF = new RectF(mRectLeft, mRectBottom, mRectRight, mRectTop);
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @SuppressLint("NewApi")
    private void drawPixel(Canvas canvas, int[] sectionsI) {
        // pre holds the previous cumulative offset from the inner bottom, so the first segment
        // starts at the bottom.
        int pre = 0;
        int top;
        int i = 0;
        for (int pos : sectionsI) {
            // Each segment spans from pre pixels above the bottom up to the inner top, and later
            // segments overpaint the upper part. E.g. bottom 480, top 12 and pixels [150, 300]
            // draw 480→12 in state 0's colour, then 330→12 in state 1's colour.
            top = mTmcRectBottom - pre;
            // A segment closer to the top than one radius is widened to exactly one radius, so it
            // is still large enough for its rounded corners.
            if (top - mTmcRectTop < radius) {
                top = mTmcRectTop + radius;
                radii = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
            } else {
                // Only the first, full-length segment has all corners rounded; the later ones zero
                // their last two radius pairs.
                if (i == 0) {
                    radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
                } else {
                    radii = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
                }
            }
            rectF = new RectF(mTmcRectLeft, top, mTmcRectRight, mTmcRectTop);
            path.reset();
            path.addRoundRect(rectF, radii, Path.Direction.CW);

            int color = stateToColor(states[i]);

            paint.setColor(color);
            canvas.drawPath(path, paint);
            i++;
            pre = pos;
        }
    }

    /**
     * 改变路线拥堵状态 state 0 未拥堵且有路线拥堵信息 ；1 未拥堵且无路线拥堵信息 ；2 缓慢行进；3 拥堵
     * 
     * @param state
     * @return
     */
    private int stateToColor(int state) {
        // Any state outside 0–3 keeps this green default.
        int color = Color.parseColor("#00B700");
        switch (state) {
            case 0:
                color = Color.parseColor("#00B700");
                break;
            case 1:
                color = Color.parseColor("#00B700");
                break;
            case 2:
                color = Color.parseColor("#FFBD00");
                break;
            case 3:
                color = Color.parseColor("#FF4D4D");
                break;
        }
        return color;
    }

    @Override
    public void dataChanged(int type, Object data) {
        // type 8 carries the driving progress, anything else the route
        if (type == 8) {
            // The payload must be a boxed Float; any other type throws ClassCastException when it
            // is unboxed.
            float progress = (float) data;
            if (drivingProgress != progress) {
                drivingProgress = progress;
            }
        } else {
            // Any other type replaces the route, null included, and a null route falls back to the
            // plain blue bar on the next draw. Neither branch redraws; the change only appears
            // after updateUI(View.VISIBLE) triggers an invalidate.
            routeBase = (RouteBase) data;
        }
    }

    @Override
    public void updateUI(int what) {
        // Posting to the main-looper handler moves the visibility change or invalidate onto the UI
        // thread.
        handler.sendEmptyMessage(what);
    }

}
