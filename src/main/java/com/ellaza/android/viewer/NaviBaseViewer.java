/*
 * Viewer base for views that are placed by constraints.
 */
package com.ellaza.android.viewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

/**
 * The base of the navigation screen's viewers, which sit in its ConstraintLayout.
 */
public class NaviBaseViewer extends BaseViewer {
	@Override
	protected View createContentView(Context context) {
		View view = super.createContentView(context);
		// Gives the content view ConstraintLayout params at wrap-content size, so the screen's
		// constraints can position it and subclasses can cast the params to margin params.
		view.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	/** A tap on the whole viewer. */
	public void setClickListener(View.OnClickListener listener) {
		// The content view must already exist, and a later call replaces the listener.
		getContentView().setOnClickListener(listener);
	}
}
