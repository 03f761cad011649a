/*
 * Sets the visibility, the activated state and the bottom margin of the record button's view.
 */
package com.ellaza.android.viewer.groupnavi;

import android.view.View;
import android.view.ViewGroup;

import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The group's voice record button.
 */
public class GroupNaviRecordViewer extends NaviBaseViewer {
	public void setShowRecord(boolean show) {
		getContentView().setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setRecording(boolean recording) {
		getContentView().setActivated(recording);
	}

	/** Distance (px) from the bottom. */
	public void setBottomOffset(int offset) {
		// The cast holds because NaviBaseViewer sets ConstraintLayout params, which extend margin
		// params, and setting them back requests a new layout.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getContentView().getLayoutParams();
		lp.bottomMargin = offset;
		getContentView().setLayoutParams(lp);
	}
}
