/*
 * Holds one Context for the whole process; it is null until setContext is called, and each later
 * call replaces it.
 */
package com.ellaza.enavi.ar;

import android.content.Context;

/**
 * Holds the context the AR library works with (set by the first NewArLayoutView).
 */
public class ContextManager {
	private static final ContextManager INSTANCE = new ContextManager();
	private Context mContext;

	public static ContextManager getInstance() {
		return INSTANCE;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}
}
