package com.ellaza.android.viewer.navipanel;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The button into AR navigation.
 */
public class NaviArEntryViewer extends NaviBaseViewer {
}
