package com.ellaza.android.mapbarmap.core.page;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;

/**
 * A viewer shown over the map: the map area it leaves free and the insets from its edges.
 */
public interface MapPageViewer {
	ViewAlignmentShifter.RectProvider getMapRectProvider();

	Point getLeft();

	Point getTop();

	Point getRight();

	Point getButton();

	void hideBottomMenu();
}
