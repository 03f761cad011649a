package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The traffic bar of the route ahead.
 */
public class NaviTrafficViewer extends NaviBaseViewer {
}
