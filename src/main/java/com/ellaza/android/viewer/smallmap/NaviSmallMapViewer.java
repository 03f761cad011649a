package com.ellaza.android.viewer.smallmap;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The small overview map of the navigation screen.
 */
public class NaviSmallMapViewer extends NaviBaseViewer {
}
