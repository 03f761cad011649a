package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The left panel of the navigation screen.
 */
public class NaviLeftPanelViewer extends NaviBaseViewer {
}
