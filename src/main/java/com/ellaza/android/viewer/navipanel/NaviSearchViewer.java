package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The along-route search results.
 */
public class NaviSearchViewer extends NaviBaseViewer {
}
