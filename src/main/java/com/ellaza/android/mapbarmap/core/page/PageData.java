package com.ellaza.android.mapbarmap.core.page;

/**
 * What a page is opened with and hands back.
 */
public class PageData {
}
