/*
 * Full-screen calibration overlay. At first it shows a guide image, and the first touch hides it.
 * After that, the user drags a crosshair marker inside a limited area and a horizontal line near
 * the bottom, then presses a done button. Measuring fixes the layout: the drag area, the marker
 * from saved settings, the positions of the label glyphs and the button bounds. A GestureDetector
 * drives dragging, and onTouchEvent handles the button itself and withholds events from the
 * detector while the button is pressed. On release of the button, the completion listener gets the
 * marker, view size and line position, and the line position is saved.
 */
package com.ellaza.enavi.ar.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.preferences.SettingPreferencesConfig;

final class CalibrationView extends View {

    /**
     * The guide drawable's own visible flag serves as the "guide still shown" state for drawing
     * and touch handling.
     */
    private Drawable drawableGuide = getResources().getDrawable(R.drawable.calibbtation_guide);
    private Drawable drawableCenter = getResources().getDrawable(R.drawable.settings_horizon_indicator);
    private Drawable drawableBtn = getResources().getDrawable(R.drawable.calibrationview_btn_n);
    private Drawable drawableBtn_p = getResources().getDrawable(R.drawable.calibrationview_btn_p);
    private Rect btnRect = new Rect();
    /**
     * Stays null until the first onMeasure, which is how later measure passes know to keep the
     * dragged position.
     */
    private Rect drawCenterRect;
    private int curX;
    private int curY;
    /**
     * A stored value of 0 is treated as unset and replaced in onMeasure with 85% of the height.
     */
    private int lineY = SettingPreferencesConfig.CALIBRATION_LINE_Y.get();
    private Paint lintPaint;
    private Paint textPaint;
    private Paint btnPaint;
    private Paint.FontMetrics fontMetrics;
    private GestureDetector onGesture;
    private String string0 = "对准当前车道中心线";
    private String string1 = "对准天地交界线";
    private String btn_text = "完成";
    private float baseLineY;
    private int btnBaseLineY;
    private int xCordiateWidth;
    /**
     * One baseline offset per character of string0, which is drawn vertically one glyph per row.
     */
    private float[] yYCordiate = new float[string0.length()];
    private int yCordiateHeight;
    /**
     * True while a press that began on the done button is still down.
     */
    private boolean btnState = false;
    /**
     * Bounds the marker's drag range: from one third to 80% of the width and from 10% to 70% of
     * the height.
     */
    private Rect calibrationArea = new Rect();

    private OnCalibrationChangeListener onCalibartionChangeListener;
    private boolean isDownCalibra;
    private boolean isDownLine;
    private OnCalibrationCompleteListener onCompleteListener;
    private OnCalibratonVisibleListener calibratonVisibleListener;

    public interface OnCalibrationChangeListener {
        void onChange(int xView, int yView);
    }

    public interface OnCalibratonVisibleListener {
        void onCalibraVisibleChange(int visible);
    }

    public void setOnCalibartionChangeListener(OnCalibrationChangeListener onCalibartionChangeListener) {
        this.onCalibartionChangeListener = onCalibartionChangeListener;
    }

    public void setOnCompleteListener(OnCalibrationCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public interface OnCalibrationCompleteListener {
        void onComplete(int curX, int curY, int viewWidth, int viewHeight, int lineY);
    }

    public CalibrationView(Context context) {
        super(context);
        init(context);
    }

    public CalibrationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalibrationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For a 1200x1000 view the marker may move within x 400..960 and y 100..700, and lineY
        // defaults to 850.
        calibrationArea.left = getMeasuredWidth() / 3;
        calibrationArea.top = getMeasuredHeight() / 10;
        calibrationArea.bottom = (int) (getMeasuredHeight() * 0.7);
        calibrationArea.right = (int) (getMeasuredWidth() * 0.8);
        if (lineY == 0) {
            lineY = (int) (getMeasuredHeight() * 0.85f);
        }
        if (drawCenterRect != null) {
            // A later measure pass keeps the current marker position.
        } else if (SettingPreferencesConfig.CALIBRATION.get() == null || SettingPreferencesConfig.CALIBRATION.get().equals("")) {
            curX = getMeasuredWidth() / 2;
            curY = getMeasuredHeight() / 2;
        } else {
            String calibration = SettingPreferencesConfig.CALIBRATION.get();
            String[] split = calibration.split("X");
            curX = Integer.valueOf(split[0]);
            curY = Integer.valueOf(split[1]);
        }
        int intrinsicWidth = drawableCenter.getIntrinsicWidth();
        int intrinsicHeight = drawableCenter.getIntrinsicHeight();
        int left = curX - intrinsicWidth / 2;
        int top = curY - intrinsicHeight / 2;
        int right = curX + intrinsicWidth / 2;
        int bottom = curY + intrinsicHeight / 2;
        // Centres the marker drawable on (curX, curY) using its intrinsic size.
        drawCenterRect = new Rect(left, top, right, bottom);

        drawableCenter.setBounds(drawCenterRect);

        Rect tempTextRect = new Rect();
        textPaint.getTextBounds(string1, 0, string1.length(), tempTextRect);
        xCordiateWidth = tempTextRect.width();
        // Row i's baseline sits i line heights (ascent plus descent) below the top, plus one
        // ascent so the first glyph is not clipped.
        for (int i = 0; i < yYCordiate.length; i++) {
            yYCordiate[i] = i * (Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent))
                    + Math.abs(fontMetrics.ascent);
        }
        // Height of the vertical label down to its last baseline; onDraw uses it to decide whether
        // the label would collide with the marker.
        yCordiateHeight = (int) yYCordiate[yYCordiate.length - 1];
        int btnIntrinsicWidth = drawableBtn.getIntrinsicWidth();
        int btnIntrinsicHeight = drawableBtn.getIntrinsicHeight();
        // The button is centred horizontally and sits one button height above the bottom edge.
        int btn_left = getMeasuredWidth() / 2 - btnIntrinsicWidth / 2;
        int btn_top = getMeasuredHeight() - btnIntrinsicHeight * 2;
        int btn_bottom = getMeasuredHeight() - btnIntrinsicHeight;
        int btn_right = btn_left + btnIntrinsicWidth;
        btnRect.set(btn_left, btn_top, btn_right, btn_bottom);
        drawableBtn.setBounds(btnRect);
        drawableBtn_p.setBounds(btnRect);
        Paint.FontMetrics btnFontMetrics = btnPaint.getFontMetrics();
        // The midpoint of the font's top and bottom, which is negative, so drawing at centerY
        // minus it centres the text vertically on the button.
        btnBaseLineY = (int) ((btnFontMetrics.top + btnFontMetrics.bottom) / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void init(final Context context) {
        lintPaint = new Paint();
        lintPaint.setColor(getResources().getColor(R.color.seekbar_textcolor_light));
        lintPaint.setStyle(Paint.Style.FILL);
        lintPaint.setStrokeWidth(3);
        lintPaint.setAntiAlias(true);
        btnPaint = new Paint();
        btnPaint.setColor(getResources().getColor(R.color.seekbar_textcolor_light));
        btnPaint.setStyle(Paint.Style.FILL);
        btnPaint.setStrokeWidth(3);
        btnPaint.setAntiAlias(true);
        btnPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tittle_text_size));
        btnPaint.setTextAlign(Paint.Align.CENTER);
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.color_white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(3);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.setting_item_textsize));
        fontMetrics = textPaint.getFontMetrics();
        float aDimens = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom);
        // Offset by which the horizontal label's baseline is raised above curY. For example, top
        // -30 and bottom 10 give aDimens 40 and an offset of 10.
        baseLineY = Math.abs(Math.abs(fontMetrics.top) - aDimens / 2);

        GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                System.out.println("onscroll--onTouchEvent--" + drawableGuide.isVisible());
                // While the guide is shown, the first down only dismisses it and starts no drag.
                if (drawableGuide.isVisible()) {
                    drawableGuide.setVisible(false, false);
                    invalidate();
                } else {
                    int x = (int) e.getX();
                    int y = (int) e.getY();
                    // A hit on the marker takes precedence; otherwise a touch within 40 px above
                    // or below lineY grabs the line.
                    if (drawCenterRect.contains(x, y)) {
                        isDownCalibra = true;
                    } else if (e.getY() < lineY + 40 && e.getY() > lineY - 40) {
                        isDownLine = true;
                    }
                }

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isDownCalibra) {
                    int xView = (int) (0 - distanceX + curX);
                    int yView = (int) (0 - distanceY + curY);

                    int intrinsicWidth = drawableCenter.getIntrinsicWidth();
                    int intrinsicHeight = drawableCenter.getIntrinsicHeight();
                    int left = xView - intrinsicWidth / 2;
                    int top = yView - intrinsicHeight / 2;
                    int right = xView + intrinsicWidth / 2;
                    int bottom = yView + intrinsicHeight / 2;

                    // Clamps by shifting the rect back inside calibrationArea at the same size.
                    // For example, with area left 400 and a 60 px marker, a left edge of 380
                    // becomes 400..460.
                    if (left < calibrationArea.left) {
                        left = calibrationArea.left;
                        right = left + intrinsicWidth;
                    } else if (right > calibrationArea.right) {
                        right = calibrationArea.right;
                        left = right - intrinsicWidth;
                    }
                    if (top < calibrationArea.top) {
                        top = calibrationArea.top;
                        bottom = top + intrinsicHeight;
                    } else if (bottom > calibrationArea.bottom) {
                        bottom = calibrationArea.bottom;
                        top = bottom - intrinsicHeight;
                    }
                    drawCenterRect.set(left, top, right, bottom);
                    // The clamped rect's centre becomes the new marker position, so the listener
                    // receives view coordinates after clamping.
                    curX = drawCenterRect.centerX();
                    curY = drawCenterRect.centerY();
                    if (onCalibartionChangeListener != null) {
                        onCalibartionChangeListener.onChange(curX, curY);
                    }
                    invalidate();
                } else if (isDownLine) {
                    lineY = (int) (0 - distanceY + lineY);
                    // Keeps the line between 70% of the height and the bottom; past the bottom it
                    // is set 2 px above it.
                    if (lineY < getMeasuredHeight() * 0.7) {
                        lineY = (int) (getMeasuredHeight() * 0.7);
                    } else if (lineY > getMeasuredHeight()) {
                        lineY = getMeasuredHeight() - 2;
                    }
                    invalidate();

                }

                return true;

            }

        };

        onGesture = new GestureDetector(context, onGestureListener);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw action is compared, so only single-pointer DOWN and UP take these branches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The button only responds once the guide has been dismissed.
                if (!drawableGuide.isVisible() && btnRect.contains(x, y)) {
                    btnState = true;
                } else {
                    btnState = false;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (btnState) {
                    btnState = false;
                    if (onCompleteListener != null) {
                        // The line position is saved only when a completion listener is set.
                        onCompleteListener.onComplete(curX, curY, getWidth(), getHeight(), lineY);
                        SettingPreferencesConfig.CALIBRATION_LINE_Y.set(lineY);
                    }
                    invalidate();
                }
                // Every release ends both drags, whether or not the button was pressed.
                isDownCalibra = false;
                isDownLine = false;
                invalidate();
                break;
        }
        // On UP, btnState has already been cleared, so the detector still sees the release. A DOWN
        // on the button is held back, so no drag starts from it.
        if (!btnState) {
            onGesture.onTouchEvent(event);
        }
        return true;
    }

    public void setVisible(int visible) {
        setVisibility(visible);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawableGuide.isVisible()) {
            drawableGuide.setBounds(0, 0, getWidth(), getHeight());
            drawableGuide.draw(canvas);
        }
        if (!drawableGuide.isVisible()) {
            canvas.drawLine(curX, 0, curX, getHeight(), lintPaint);
            canvas.drawLine(0, curY, getWidth(), curY, lintPaint);
            drawableCenter.setBounds(drawCenterRect);
            drawableCenter.draw(canvas);
            float[] ints = new float[yYCordiate.length * 2];
            for (int i = 0; i < ints.length; i++) {
                // drawPosText takes interleaved x,y pairs, one per character: even slots hold x
                // and odd slots hold y.
                if (i % 2 == 0) {
                    ints[i] = curX + 10;
                } else {
                    // When the marker's top lies within the label's height from the top edge, the
                    // label moves below the marker; otherwise it starts at the top of the view.
                    if (drawCenterRect.top <= yCordiateHeight) {
                        ints[i] = drawCenterRect.bottom + yYCordiate[i / 2] + 10;
                    } else {
                        ints[i] = yYCordiate[i / 2] + 10;
                    }
                }
            }
            canvas.drawPosText(string0, ints, textPaint);
            // The horizontal label normally ends 20 px from the right edge. If the marker reaches
            // that area, the label is placed 10 px left of the marker instead.
            int temp_start = getWidth() - xCordiateWidth - 20;
            if (drawCenterRect.right >= temp_start) {
                temp_start = drawCenterRect.left - xCordiateWidth - 10;
            }
            canvas.drawText(string1, temp_start, curY - baseLineY, textPaint);
            // Applies the same lineY limits as onScroll, so a value loaded from settings or
            // computed when measuring also ends up in range.
            if (lineY < getMeasuredHeight() * 0.7) {
                lineY = (int) (getMeasuredHeight() * 0.7);
            } else if (lineY > getMeasuredHeight()) {
                lineY = getMeasuredHeight() - 2;
            }
            if (btnState) {
                drawableBtn_p.draw(canvas);
                // The text colour is set before drawText below, so it matches the pressed or
                // normal button drawable.
                btnPaint.setColor(getResources().getColor(R.color.setting_text_color_p));
            } else {
                btnPaint.setColor(getResources().getColor(R.color.color_white));
                drawableBtn.draw(canvas);
            }
            canvas.drawText(btn_text, btnRect.centerX(), btnRect.centerY() - btnBaseLineY, btnPaint);
        }
    }

    /**
     * Starts at -1, which matches no visibility constant, so the first setVisibility call always
     * applies and notifies.
     */
    private int curVisible = -1;

    public void setCalibratonVisibleListener(OnCalibratonVisibleListener calibratonVisibleListener) {
        this.calibratonVisibleListener = calibratonVisibleListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeated calls with the same value neither change the view nor notify the listener.
        if (curVisible != visibility) {
            curVisible = visibility;
            super.setVisibility(visibility);
            if (calibratonVisibleListener != null) {
                calibratonVisibleListener.onCalibraVisibleChange(visibility);
            }
            System.out.println("calibration=visible==" + visibility);
        }
    }
}
