package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The navigation screen's side panel.
 */
public class NaviSideViewer extends NaviBaseViewer {
}
