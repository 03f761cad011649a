// Stand-in for the map engine's Java base of native map marks (the renderer is not rebuilt).
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NdsPoint;

public abstract class Mark {
	/** The native object, 0 when there is none. */
	protected long mHandle;
	/** This instance created the native object and must free it. */
	protected boolean mCreated;

	private Point position;
	private boolean clickable;
	private boolean hidden;
	private String title;
	private String subtitle;

	/** Position in 1e-5 degree units (the same numbers as the NDS position here). */
	public Point getPosition() {
		return position == null ? null : new Point(position);
	}

	public void setPosition(Point point) {
		position = new Point(point);
	}

	public NdsPoint getPositionNds() {
		return position == null ? null : new NdsPoint(position);
	}

	public void setPositionNds(NdsPoint point) {
		position = point.toPoint();
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void showCallout(boolean show) {
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/** Text drawn on the icon, in a colour, at an anchor. */
	public void setIconText(String text, int color, Vector2DF anchor) {
	}
}
