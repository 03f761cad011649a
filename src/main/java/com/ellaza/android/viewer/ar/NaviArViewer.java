/*
 * Shows or hides the camera view; GONE also frees its space in the layout.
 */
package com.ellaza.android.viewer.ar;

import android.view.View;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The AR camera view of the navigation screen.
 */
public class NaviArViewer extends NaviBaseViewer {
	public void setHidden(boolean hidden) {
		getContentView().setVisibility(hidden ? View.GONE : View.VISIBLE);
	}
}
