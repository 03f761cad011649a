package com.ellaza.android.page.navi;

import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.viewer.navi.NaviCenterViewer;

/**
 * The navigation screen.
 */
@PageSetting(NaviCenterViewer.class)
public class NaviCenterPage extends BasePage {
}
