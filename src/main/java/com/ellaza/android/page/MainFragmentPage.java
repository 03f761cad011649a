package com.ellaza.android.page;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * A page shown in the main activity's fragment area.
 */
public class MainFragmentPage extends BasePage {
}
