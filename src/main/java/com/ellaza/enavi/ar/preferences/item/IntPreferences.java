/*
 * get returns the default until the key has been stored; set commits through apply, so reads see
 * the new value at once while the file is written later.
 */
package com.ellaza.enavi.ar.preferences.item;

import com.ellaza.enavi.ar.preferences.SharedPreferencesWrapper;

/**
 * One int key of a preferences file, with its default.
 */
public class IntPreferences {
	private final SharedPreferencesWrapper mWrapper;
	private final String mKey;
	private final int mDefault;

	public IntPreferences(SharedPreferencesWrapper wrapper, String key, int def) {
		mWrapper = wrapper;
		mKey = key;
		mDefault = def;
	}

	public int get() {
		return mWrapper.get().getInt(mKey, mDefault);
	}

	public void set(int value) {
		mWrapper.get().edit().putInt(mKey, value).apply();
	}
}
