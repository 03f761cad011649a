/*
 * Converts between dp and pixels using the display density, and gives the screen's aspect ratio.
 */
package com.ellaza.enavi.ar.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp / px conversion and screen ratios.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results: 10 dp at density 2.75 gives 27.5
		// + 0.5 = 28 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Screen density, for icons drawn by the map engine. */
	public static float getScaleFactor() {
		// Reads the system resources, so no Context is needed.
		return Resources.getSystem().getDisplayMetrics().density;
	}

	/** Screen height over width, to keep GL quads square. */
	public static float phoneRatio(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (float) dm.heightPixels / dm.widthPixels;
	}
}
