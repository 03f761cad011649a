package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The top-right buttons.
 */
public class NaviTopViewer extends NaviBaseViewer {
}
