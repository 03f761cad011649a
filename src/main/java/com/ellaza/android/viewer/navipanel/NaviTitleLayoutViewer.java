package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The navigation title panel.
 */
public class NaviTitleLayoutViewer extends NaviBaseViewer {
}
