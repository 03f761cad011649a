/*
 * Bottom bar that routes taps on its exit and more buttons to simple listeners.
 */
package com.ellaza.android.viewer.navi;

import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.viewer.NaviBaseViewer;

/**
 * The portrait bottom bar: exit and more buttons.
 */
public class NaviBottomViewer extends NaviBaseViewer {
	public interface OnBottomClickListener {
		void onClick();
	}

	public void setOnExitClickListener(OnBottomClickListener listener) {
		setButtonListener(R.id.navi_bottom_exit, listener);
	}

	public void setOnMoreClickListener(OnBottomClickListener listener) {
		setButtonListener(R.id.navi_bottom_more, listener);
	}

	private void setButtonListener(int id, final OnBottomClickListener listener) {
		// Looks the button up inside the content view, so that view must exist. Each call replaces
		// the earlier listener, and a null listener only fails when the button is tapped.
		getContentView().findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}
}
