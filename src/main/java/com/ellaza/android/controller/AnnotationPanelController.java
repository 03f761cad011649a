/*
 * Open state depends on currentPoi alone: non-null means open. getPanelHeight reads
 * annotation_panel_p_height through LayoutUtils only while the panel is open. The single instance
 * lives in InstanceHolder and is created when that holder class is first used.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.LayoutUtils;
import com.ellaza.android.query.bean.Poi;

/**
 * The map's annotation panel (the chosen POI's card). Nothing in this version opens it, so it
 * stays closed.
 */
public class AnnotationPanelController {
	public static class InstanceHolder {
		public static final AnnotationPanelController INSTANCE = new AnnotationPanelController();
	}

	private Poi currentPoi;

	public boolean isPanelOpen() {
		return currentPoi != null;
	}

	/** The open panel's height (px), 0 while closed. */
	public int getPanelHeight() {
		return isPanelOpen() ? LayoutUtils.getPxByDimens(R.dimen.annotation_panel_p_height) : 0;
	}

	public Poi getCurrentPoi() {
		return currentPoi;
	}
}
