package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The landscape right side column.
 */
public class NaviRightSideViewer extends NaviBaseViewer {
}
