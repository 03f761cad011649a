package com.ellaza.android.viewer.navi;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The route switch information panel.
 */
public class SwitchRouteInfoViewer extends NaviBaseViewer {
}
