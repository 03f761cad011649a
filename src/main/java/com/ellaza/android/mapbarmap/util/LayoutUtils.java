package com.ellaza.android.mapbarmap.util;

/**
 * Sizes in pixels.
 */
public class LayoutUtils {
	public static int getPxByDimens(int dimenId) {
		return GlobalUtil.getResources().getDimensionPixelSize(dimenId);
	}

	public static int dp2px(float dp) {
		return Math.round(dp * GlobalUtil.getResources().getDisplayMetrics().density);
	}
}
