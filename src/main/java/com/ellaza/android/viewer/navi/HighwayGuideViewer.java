package com.ellaza.android.viewer.navi;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The highway guide list.
 */
public class HighwayGuideViewer extends NaviBaseViewer {
}
