package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The right tools of wide screens.
 */
public class NaviRightToolsViewer extends NaviBaseViewer {
}
