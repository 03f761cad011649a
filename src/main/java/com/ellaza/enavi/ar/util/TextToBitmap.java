/*
 * Renders a string to a Bitmap by laying out an offscreen TextView and copying its drawing cache;
 * the four-argument form passes ms = -1.
 */
package com.ellaza.enavi.ar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextToBitmap {

	public static Bitmap tvTB(Context context, String dist, int mColor, int textSize) {
		return tvTB(context, dist, mColor, textSize, -1);
	}
	/**
	 * 将文字绘制为位图，ms不为-1时单行显示并在超出时以省略号结尾
	 * 
	 * @param context
	 * @param dist
	 * @param mColor
	 * @param textSize
	 * @param ms
	 * @return
	 */
	public static Bitmap tvTB(Context context, String dist, int mColor, int textSize, int ms) {
		TextView tv = new TextView(context);
		tv.setText(dist);
		tv.getPaint().setFakeBoldText(true);
		tv.setTextColor(mColor);
		// Any ms other than -1 forces a single line at most ms ems wide, cut with a trailing
		// ellipsis.
		if(ms != -1) {
			tv.setSingleLine();
			tv.setMaxEms(ms);
			tv.setEllipsize(TextUtils.TruncateAt.END);
		}
		
		tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		tv.getPaint().setStrokeWidth(0);
		tv.setTypeface(FontUtil.getDcbTypeface(context));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		tv.setDrawingCacheEnabled(true);
		// UNSPECIFIED specs let the view take its natural text size; layout then adds 5 px of
		// width before the cache is drawn and copied.
		tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth() + 5, tv.getMeasuredHeight());
		Bitmap bmp = Bitmap.createBitmap(tv.getDrawingCache());
		return bmp;
	}
}
