package com.ellaza.android.viewer.groupnavi;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The group navigation's member information.
 */
public class GroupNaviInfoViewer extends NaviBaseViewer {
}
