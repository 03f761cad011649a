package com.ellaza.android.viewer.user;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

/**
 * The user-modify page's viewer.
 */
public class y extends BaseViewer {
}
