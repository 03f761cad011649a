/*
 * Keeps one counter per business name in private preferences.
 */
package com.ellaza.android.util;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * Counts how often each business was entered, in the preferences "business_mark".
 */
public class BusinessMarkUtil {
	public static void mark(String business) {
		android.content.SharedPreferences prefs = GlobalUtil.getContext().getSharedPreferences("business_mark", Context.MODE_PRIVATE);
		// A name not seen before starts from 0, so its first mark stores 1.
		prefs.edit().putInt(business, prefs.getInt(business, 0) + 1).apply();
	}
}
