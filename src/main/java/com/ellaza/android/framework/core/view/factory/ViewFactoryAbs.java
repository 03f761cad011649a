/*
 * Declares the hook through which each module builds its views. The two overloads that take data
 * or a parent ignore the extra argument and fall back to the two-argument createView.
 */
package com.ellaza.android.framework.core.view.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.android.framework.struct.ViewPara;

/** Builds a module's views for its action types. */
public abstract class ViewFactoryAbs {
	public abstract View createView(Context context, ViewPara para);

	/**
	 * data is dropped here, so a subclass that needs it must override this overload.
	 */
	public View createView(Context context, ViewPara para, Object data) {
		return createView(context, para);
	}

	public View createView(Context context, ViewGroup parent, ViewPara para) {
		return createView(context, para);
	}
}
