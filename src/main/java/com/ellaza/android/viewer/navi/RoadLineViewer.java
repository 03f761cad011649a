package com.ellaza.android.viewer.navi;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The lane guidance.
 */
public class RoadLineViewer extends NaviBaseViewer {
}
