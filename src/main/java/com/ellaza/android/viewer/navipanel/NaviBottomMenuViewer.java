package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The portrait bottom menu.
 */
public class NaviBottomMenuViewer extends NaviBaseViewer {
}
