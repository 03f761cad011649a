/*
 * Reads one boolean key, giving the default while the key is absent, and writes it with apply,
 * which updates memory at once and saves to disk in the background.
 */
package com.ellaza.enavi.ar.preferences.item;

import com.ellaza.enavi.ar.preferences.SharedPreferencesWrapper;

/**
 * One boolean key of a preferences file, with its default.
 */
public class BooleanPreferences {
	private final SharedPreferencesWrapper mWrapper;
	private final String mKey;
	private final boolean mDefault;

	public BooleanPreferences(SharedPreferencesWrapper wrapper, String key, boolean def) {
		mWrapper = wrapper;
		mKey = key;
		mDefault = def;
	}

	public boolean get() {
		return mWrapper.get().getBoolean(mKey, mDefault);
	}

	public void set(boolean value) {
		mWrapper.get().edit().putBoolean(mKey, value).apply();
	}
}
