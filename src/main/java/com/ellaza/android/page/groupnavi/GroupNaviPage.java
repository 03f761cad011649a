package com.ellaza.android.page.groupnavi;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * The group-navigation home: the user's groups.
 */
public class GroupNaviPage extends BasePage {
}
