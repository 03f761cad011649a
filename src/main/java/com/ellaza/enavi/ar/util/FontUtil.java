/*
 * Loads the typeface once and keeps it in a static field; the context is used only on the first
 * call.
 */
package com.ellaza.enavi.ar.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The digits typeface ("dcb") from assets/fonts/dcb.ttf.
 */
public class FontUtil {
	private static Typeface sDcb;

	public static Typeface getDcbTypeface(Context context) {
		if (sDcb == null) {
			sDcb = Typeface.createFromAsset(context.getAssets(), "fonts/dcb.ttf");
		}
		return sDcb;
	}
}
