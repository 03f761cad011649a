/*
 * Map view subclass that lets callers place the map's vertical centre in app-window coordinates,
 * converting them to its own coordinates before redrawing.
 */
package cn.com.mirarex.android.navidog4x.map;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaza.map.MapView;

/** The app's map view on the map home. */
public class NaviMapView extends MapView {
	public NaviMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the map centre px pixels below the app's top (below this view's top edge when the
	 * view starts lower); Integer.MIN_VALUE puts it back in the middle.
	 */
	public void setMapCenterRelativeAppTopPx(int px) {
		if (px == Integer.MIN_VALUE) {
			centerY = px;
		} else {
			int[] loc = new int[2];
			getLocationInWindow(loc);
			// Window y becomes view y: with px 300 and the view's top at window y 100, centerY
			// becomes 200.
			centerY = px - loc[1];
		}
		invalidate();
	}
}
