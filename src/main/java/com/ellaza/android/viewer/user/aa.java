package com.ellaza.android.viewer.user;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

/**
 * The user-register page's viewer.
 */
public class aa extends BaseViewer {
}
