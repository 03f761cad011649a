package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The landscape expand button; a tap asks to leave navigation.
 */
public class NaviExpandViewer extends NaviBaseViewer {
}
