package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The landscape bottom bar; a tap opens the menu.
 */
public class NaviBottomBarViewer extends NaviBaseViewer {
}
