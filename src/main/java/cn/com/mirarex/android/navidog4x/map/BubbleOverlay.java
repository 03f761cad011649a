/*
 * Turns map taps into bubble text: a tapped annotation shows its icon text, and a tapped POI shows
 * its name only when no online-overlay item claims that spot.
 */
package cn.com.mirarex.android.navidog4x.map;

import com.ellaza.map.Annotation;

/** The bubble over the map mark or POI the user tapped, on the map home. */
public class BubbleOverlay {
	public void onAnnotationClicked(Annotation annot, int area) {
		NaviManager.getNaviManager().getMapViewEvent().showBubble(annot.getIconText());
	}

	public void onPoiSelected(String name, int mapX, int mapY) {
		if (NetOverlayManager.getInstance().onItemSelected(mapX, mapY)) {
			return;
		}
		NaviManager.getNaviManager().getMapViewEvent().showBubble(name);
	}
}
