/*
 * Wraps one named SharedPreferences file: get opens it from the context on the first call and
 * returns the cached object after that, so all preference items built on one wrapper share it.
 */
package com.ellaza.enavi.ar.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, opened on first use.
 */
public class SharedPreferencesWrapper {
	private final Context mContext;
	private final String mName;
	private final int mMode;
	private SharedPreferences mPreferences;

	public SharedPreferencesWrapper(Context context, String name, int mode) {
		mContext = context;
		mName = name;
		mMode = mode;
	}

	public SharedPreferences get() {
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences(mName, mMode);
		}
		return mPreferences;
	}
}
