package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The highway exits panel.
 */
public class NaviHighwayViewer extends NaviBaseViewer {
}
