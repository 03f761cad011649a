/*
 * Two modes; code that switches on it must handle both.
 */
package com.ellaza.android.viewer.search;

/**
 * The search pages' menu: for navigation, or to return a pick.
 */
public enum MenuMode {
	NAVI, RETURN
}
