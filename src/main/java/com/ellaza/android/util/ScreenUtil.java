/*
 * Compares the screen's long side with its short side in pixels.
 */
package com.ellaza.android.util;

import android.util.DisplayMetrics;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * The screen's shape.
 */
public class ScreenUtil {
	/** Wider than 16:9 (either way round). */
	public static boolean isWideScreen() {
		DisplayMetrics dm = GlobalUtil.getResources().getDisplayMetrics();
		// Cross-multiplied so it stays in integers: 2340×1080 gives 21060 > 17280, which is wide,
		// while 1920×1080 gives two equal sides, which is not.
		return Math.max(dm.widthPixels, dm.heightPixels) * 9 > Math.min(dm.widthPixels, dm.heightPixels) * 16;
	}
}
