package com.ellaza.enavi.ar.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The digits typeface ("dcb") from assets/fonts/dcb.ttf; the default bold typeface when the font
 * file is not there.
 */
public class FontUtil {
	private static Typeface sDcb;

	public static Typeface getDcbTypeface(Context context) {
		if (sDcb == null) {
			try {
				sDcb = Typeface.createFromAsset(context.getAssets(), "fonts/dcb.ttf");
			} catch (RuntimeException e) {
				sDcb = Typeface.DEFAULT_BOLD;
			}
		}
		return sDcb;
	}
}
