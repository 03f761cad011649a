/*
 * Renders a speed value as a flat 2D label drawn straight in clip space, with an optional unit
 * after it. The base renderer asks createTextBitmap for a bitmap whenever the text, size or color
 * changes. Here the number is rasterized through an off-screen TextView with a white outline, and
 * the unit is rasterized at half size and appended. The merged result is cached per color and per
 * integer value. When the unit is non-empty, setText(text, unit) needs an integer string, because
 * the cache key is parsed from it.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ellaza.enavi.ar.config.ArSettingConfig;
import com.ellaza.enavi.ar.util.FontUtil;
import com.ellaza.enavi.ar.util.Sizef;
import com.ellaza.enavi.ar.util.Vector3f;

import javax.microedition.khronos.opengles.GL10;

/**
 * 2D的速度字体
 */
public class Text2dRenderer extends TextRenderer {


    /**
     * Stays identity, so getMVPMatrix passes vertices through unchanged and the quad corners are
     * final clip-space coordinates.
     */
    private float mvp[] = new float[16];

    private String mUnit;


    public Text2dRenderer(Context context) {
        super(context);

        Matrix.setIdentityM(mvp, 0);
    }

    /**
     * Converts a center point and a size, given as fractions of the screen (origin top-left, y
     * down), to clip space, where both axes span -1..1 with y up. Example: x=0.5, y=0.25,
     * width=0.2, height=0.1 gives center (0, 0.5) and size (0.4, 0.2).
     */
    public void setLayoutParams(float x, float y, float width, float height) {
        setLayoutParams(new Vector3f(-1.0f + 2 * x, 1.0f - 2 * y, 0.0f), new Sizef(2 * width, 2 * height));
    }

    @Override
    public void onDrawFrame(GL10 gl) {


        super.onDrawFrame(gl);
    }

    /**
     * One cache per color, each keyed by the integer speed; any color other than red or yellow
     * falls into the green cache.
     */
    private SparseArray<Bitmap> mListG = new SparseArray<>();
    private SparseArray<Bitmap> mListR = new SparseArray<>();
    private SparseArray<Bitmap> mListY = new SparseArray<>();
    /**
     * Points at whichever of the three caches matches mTextColor for the current call.
     */
    private SparseArray<Bitmap> mList = new SparseArray<>();
    /**
     * NaN never equals any size, so the first createTextBitmap call always takes the reset branch
     * and records the real size.
     */
    private float mCachedTextSize = Float.NaN;
    private String mCachedUnit;

    @Override
    protected Bitmap createTextBitmap() {
        if (mTextColor == ArSettingConfig.TEXT_COLOR_RED){
            mList = mListR;
        } else if (mTextColor == ArSettingConfig.TEXT_COLOR_YELLOW){
            mList = mListY;
        } else {
            mList = mListG;
        }

        // Cached bitmaps bake in the size and the unit, so a change to either empties all three
        // caches. Example: size 28 to 32 clears every color, not just the one in use.
        if (mCachedTextSize != mTextSize || !TextUtils.equals(mCachedUnit, mUnit)) {
            mListG.clear();
            mListR.clear();
            mListY.clear();
            mCachedTextSize = mTextSize;
            mCachedUnit = mUnit;
        }

        // Only labels with a unit are cached; Integer.valueOf throws NumberFormatException when
        // the text is not a whole number.
        if (!TextUtils.isEmpty(mUnit)) {
            int speed = Integer.valueOf(mText);
            if (mList.indexOfKey(speed) >= 0) {
                return mList.get(speed);
            }
        }

        Bitmap speed = tvTB();

        if (!TextUtils.isEmpty(mUnit)) {

            Bitmap unit = unityTvTB();
            // mergeBitmap recycles both of its inputs, so only the merged bitmap may be used or
            // cached from here on.
            speed = mergeBitmap(speed, unit);

            int speedInt = Integer.valueOf(mText);
            mList.put(speedInt, speed);
        }
        return speed;
    }

    /**
     * Places image2 to the right of image1 on a canvas as tall as image1, starting a third of the
     * way down. Example: a 120x90 speed bitmap and a 40x50 unit bitmap give 160x90, with the unit
     * at (120, 30). Both inputs are recycled.
     */
    private Bitmap mergeBitmap(Bitmap image1, Bitmap image2) {
        Bitmap resultBit = Bitmap.createBitmap(image1.getWidth() + image2.getWidth(), image1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas matterCanvas = new Canvas(resultBit);
        matterCanvas.drawBitmap(image1, 0, 0, new Paint());
        matterCanvas.drawBitmap(image2, image1.getWidth(), image1.getHeight() / 3, new Paint());
        image1.recycle();
        image2.recycle();
        return resultBit;
    }

    @Override
    protected float[] getMVPMatrix() {
        return mvp;
    }


    public void setText(String text, String unit) {
        setText(text);
        mUnit = unit;
    }


    /**
     * Rasterizes mText twice from one off-screen TextView: first in mTextColor with no stroke,
     * then in white with a stroke of mTextSize / 3 (integer division, so 9 for size 28). Drawing
     * the colored pass over the thicker white pass leaves a white border around each glyph.
     */
    private Bitmap tvTB() {
        TextView textView = new TextView(getContext());
        textView.setText(mText);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(mTextColor);
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(0);
        textView.setTypeface(FontUtil.getDcbTypeface(getContext()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);

        textView.setDrawingCacheEnabled(true);

        // UNSPECIFIED on both axes lets the TextView size itself to its text, since no parent
        // constrains it.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        textView.layout(0, 0, textView.getMeasuredWidth() + 5, textView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
        textView.setTextColor(Color.WHITE);
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(mTextSize / 3);

        // copy with true yields a mutable bitmap, which the Canvas below needs in order to draw
        // onto it.
        Bitmap outline = Bitmap.createBitmap(textView.getDrawingCache()).copy(bitmap.getConfig(), true);
        //颜色白边
        Paint paint = new Paint();
        Canvas textCanvas = new Canvas(outline);
        textCanvas.drawBitmap(bitmap, 0, 0, paint);

        // Once both passes are composited, the view's cache and the colored pass are released;
        // only the outline bitmap is returned.
        textView.destroyDrawingCache();
        bitmap.recycle();

        return outline;
    }

    /**
     * Uses the same two-pass outline as tvTB, applied to mUnit at half the text size and in the
     * default typeface. The stroke is still mTextSize / 3, so the border is relatively thicker
     * than on the number.
     */
    private Bitmap unityTvTB() {
        TextView textView = new TextView(getContext());
        textView.setText(mUnit);
        textView.setTextColor(mTextColor);
        textView.getPaint().setFakeBoldText(true);
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize / 2);

        textView.setDrawingCacheEnabled(true);

        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        textView.layout(0, 0, textView.getMeasuredWidth() + 5, textView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
        textView.setTextColor(Color.WHITE);
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(mTextSize / 3);

        Bitmap outline = Bitmap.createBitmap(textView.getDrawingCache()).copy(bitmap.getConfig(), true);
        //颜色白边
        Paint paint = new Paint();
        Canvas textCanvas = new Canvas(outline);
        textCanvas.drawBitmap(bitmap, 0, 0, paint);

        textView.destroyDrawingCache();
        bitmap.recycle();

        return outline;
    }
}
