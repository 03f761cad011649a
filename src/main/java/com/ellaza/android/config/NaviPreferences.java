/*
 * Each BooleanPreference pairs a key in the "navi_preference" file with a default that is returned
 * when the key is absent. get reads SharedPreferences on every call, so nothing is cached and a
 * change shows on the next call.
 */
package com.ellaza.android.config;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * Navigation settings kept in SharedPreferences.
 */
public class NaviPreferences {
	private static final String NAME = "navi_preference";

	/** Warn when the volume is low. */
	public static final BooleanPreference VOLUME_TIP = new BooleanPreference("volume_tip", true);
	/** Let the screen go off while navigating. */
	public static final BooleanPreference ALLOW_SCREEN_OFF = new BooleanPreference("allow_screen_off", false);

	public static class BooleanPreference {
		private final String key;
		private final boolean def;

		/**
		 * Package-private, so new preferences can be declared only inside this package.
		 */
		BooleanPreference(String key, boolean def) {
			this.key = key;
			this.def = def;
		}

		public boolean get() {
			return GlobalUtil.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, def);
		}
	}
}
