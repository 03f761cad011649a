package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The navigation screen's compass.
 */
public class NaviCompassViewer extends NaviBaseViewer {
}
