package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The navigation status bar (GPS, time).
 */
public class NaviStatusBarViewer extends NaviBaseViewer {
}
