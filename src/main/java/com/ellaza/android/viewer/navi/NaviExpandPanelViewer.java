package com.ellaza.android.viewer.navi;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The navigation settings panel.
 */
public class NaviExpandPanelViewer extends NaviBaseViewer {
}
