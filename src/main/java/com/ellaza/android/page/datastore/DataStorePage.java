package com.ellaza.android.page.datastore;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * The offline data store.
 */
public class DataStorePage extends BasePage {
}
