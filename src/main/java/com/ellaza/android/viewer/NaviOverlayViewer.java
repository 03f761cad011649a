/*
 * Overlay viewer that is added into another viewer's content view.
 */
package com.ellaza.android.viewer;

import android.view.View;
import android.view.ViewGroup;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

/**
 * The annotation panel over a navigation page.
 */
public class NaviOverlayViewer extends NaviBaseViewer {
	/** Puts the panel over viewer's content, once; open shows it at once. */
	public void attach(final BaseViewer viewer, boolean open) {
		// This guard stops repeated calls from adding the panel twice; the host's content view
		// must be a ViewGroup.
		if (!isAttached()) {
			useByCreateWithAdd(viewer, new AutoAddContentViewListener(this) {
				@Override
				public ViewGroup root() {
					return (ViewGroup) viewer.getContentView();
				}
			});
		}
		// Applied on every call, so attach also shows or hides a panel that is already attached.
		getContentView().setVisibility(open ? View.VISIBLE : View.GONE);
	}
}
