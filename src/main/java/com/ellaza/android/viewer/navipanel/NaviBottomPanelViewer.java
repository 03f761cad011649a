package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The panel under the left panel.
 */
public class NaviBottomPanelViewer extends NaviBaseViewer {
}
