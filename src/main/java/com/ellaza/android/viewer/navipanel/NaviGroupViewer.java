package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The group navigation bar.
 */
public class NaviGroupViewer extends NaviBaseViewer {
}
