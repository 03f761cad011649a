package com.ellaza.android.viewer.title;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The navigation screen's title: the next turn.
 */
public class NaviTitleViewer extends NaviBaseViewer {
}
