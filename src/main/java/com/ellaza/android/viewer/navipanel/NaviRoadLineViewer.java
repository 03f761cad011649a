package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The landscape lane bar.
 */
public class NaviRoadLineViewer extends NaviBaseViewer {
}
