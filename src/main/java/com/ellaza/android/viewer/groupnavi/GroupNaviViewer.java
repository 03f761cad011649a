/*
 * Stores the given map rectangle by reference, so later changes the caller makes to it show up
 * here.
 */
package com.ellaza.android.viewer.groupnavi;

import android.graphics.Rect;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The group members' bar; it keeps the map area their marks are fitted into.
 */
public class GroupNaviViewer extends NaviBaseViewer {
	private Rect mapRect;

	public void setMapRect(Rect rect) {
		mapRect = rect;
	}
}
