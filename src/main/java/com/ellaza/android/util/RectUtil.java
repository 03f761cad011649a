/*
 * Clamps a Rect in place so its width and height never go negative.
 */
package com.ellaza.android.util;

import android.graphics.Rect;

/**
 * Rect helpers.
 */
public class RectUtil {
	/** Makes rect valid: an edge past its opposite is moved back onto it. */
	public static void adjust(Rect rect) {
		// For example, left 10 and right 4 becomes right 10, a width of 0.
		if (rect.right < rect.left) {
			rect.right = rect.left;
		}
		if (rect.bottom < rect.top) {
			rect.bottom = rect.top;
		}
	}
}
