/*
 * Pairs a POI with its icon info, both fixed at construction, plus settings that can change later:
 * the vertical offset, whether a tap opens the detail tip, and the tip's two button ids.
 */
package cn.com.mirarex.android.overlay;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

/** A marker for a POI on the map, drawn with its icon. */
public class MMarker {
	public final POIObject poi;
	public final GLAnnotIconInfo iconInfo;
	/** Pixels the marker is moved down. */
	public int offsetY;
	/** A tap shows the POI's detail tip. */
	public boolean mIsDetailTip = true;
	/** Ids of the tip's left and right buttons. */
	private int idLeft;
	private int idRight;

	public MMarker(POIObject poi, GLAnnotIconInfo iconInfo) {
		this.poi = poi;
		this.iconInfo = iconInfo;
	}

	public void setMMarkerIDLeft(int id) {
		idLeft = id;
	}

	public void setMMarkerIDRight(int id) {
		idRight = id;
	}
}
