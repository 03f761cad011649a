package cn.com.mirarex.android.navidog4x.map;

import com.ellaza.map.Annotation;

/** The bubble over the map mark or POI the user tapped. */
public class BubbleOverlay {
	private Annotation annotation;
	private String poiName;

	public void onAnnotationClicked(Annotation annot, int area) {
		annotation = annot;
		poiName = annot.getIconText();
	}

	public void onPoiSelected(String name, int mapX, int mapY) {
		annotation = null;
		poiName = name;
	}
}
