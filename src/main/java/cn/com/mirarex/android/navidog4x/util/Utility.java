/*
 * Converts dip to pixels by screen density, adding 0.5 before truncating so the result rounds: 3
 * dip at density 1.5 gives 4.5 + 0.5, which truncates to 5.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class Utility {

	public static int dipTopx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
