/*
 * get returns the default while the key is absent; set uses apply, which makes the value visible
 * at once and writes it in the background. Storing null removes the key.
 */
package com.ellaza.enavi.ar.preferences.item;

import com.ellaza.enavi.ar.preferences.SharedPreferencesWrapper;

/**
 * One String key of a preferences file, with its default.
 */
public class StringPreferences {
	private final SharedPreferencesWrapper mWrapper;
	private final String mKey;
	private final String mDefault;

	public StringPreferences(SharedPreferencesWrapper wrapper, String key, String def) {
		mWrapper = wrapper;
		mKey = key;
		mDefault = def;
	}

	public String get() {
		return mWrapper.get().getString(mKey, mDefault);
	}

	public void set(String value) {
		mWrapper.get().edit().putString(mKey, value).apply();
	}
}
