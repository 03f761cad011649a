package com.ellaza.android.page.routebrowse;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * The planned routes, before navigation starts.
 */
public class RouteBrowsePage extends BasePage {
}
