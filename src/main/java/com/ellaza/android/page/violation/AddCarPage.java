package com.ellaza.android.page.violation;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * Binding a car for the violation lookup.
 */
public class AddCarPage extends BasePage {
}
