package com.ellaza.android.page;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * The home page.
 */
public class IndexPage extends BasePage {
}
