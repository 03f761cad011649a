/*
 * A plain holder of public fields with no logic; MMarker keeps one per marker as its final
 * iconInfo.
 */
package cn.com.mirarex.android.overlay;

import android.graphics.PointF;

/** The icon of a map marker: icon id, its text and colour, and the anchors (0..1) of icon, tip and text. */
public class GLAnnotIconInfo {
	public int iconId;
	public PointF iconPvoit;
	public PointF tipPvoit;
	public PointF iconTextPvoit;
	public String iconText;
	public int iconTextColor;
}
