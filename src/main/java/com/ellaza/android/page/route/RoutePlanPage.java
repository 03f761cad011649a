package com.ellaza.android.page.route;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * Route planning: start, end and via points.
 */
public class RoutePlanPage extends BasePage {
}
