/*
 * Gap sizes are converted once from dp to pixels when the class loads: 8 dp, 6 dp and 4 dp.
 */
package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.mapbarmap.util.LayoutUtils;

/**
 * Gaps (px) between the navigation screen's viewers.
 */
public class NaviViewerLayout {
	public static final int PORTRAIT_MARGIN = LayoutUtils.dp2px(8);
	public static final int LANDSCAPE_MARGIN = LayoutUtils.dp2px(6);
	public static final int SPACING = LayoutUtils.dp2px(4);
}
