package com.ellaza.android.mapbarmap.core.listener;

/**
 * Binds a viewer's fields to the views of its new layout.
 */
public interface InjectViewListener {
	/** The views of the layout. */
	void injectView();

	/** The sub-viewers whose content is a view of the layout. */
	void injectViewToSubViewer();
}
