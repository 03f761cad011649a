package com.ellaza.android.mapbarmap.core.util;

import android.graphics.Rect;

/**
 * Moves the map's views to fit the area a page leaves free.
 */
public class ViewAlignmentShifter {
	/** The screen area the map may use, or null. */
	public interface RectProvider {
		Rect getRect();
	}
}
