/*
 * Holder singleton exposing whether the expand panel shows; the flag starts false and has no
 * setter in this class.
 */
package com.ellaza.android.controller;

/**
 * The navigation settings panel (expand panel). Nothing in this version opens it.
 */
public class NaviSettingsController {
	public static class InstanceHolder {
		public static final NaviSettingsController INSTANCE = new NaviSettingsController();
	}

	private boolean expandPanelShowing;

	public boolean isExpandPanelShowing() {
		return expandPanelShowing;
	}
}
