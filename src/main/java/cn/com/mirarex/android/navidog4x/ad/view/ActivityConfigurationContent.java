/*
 * Serializable page description passed as a ViewPara's obj to the web page screens. The bitmap and
 * setter are transient, so a copy that went through serialization has them null.
 * screenOrientation, bitmap and setter are package-private without setters, so code in this
 * package writes them directly, as MapActivityButtonSetter does with setter.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What a web page screen shows: its title, its page, whether the map-ad checkbox shows, the
 * screen orientation ("landscape", "portrait", or null for the current one held still) and, for
 * an activity of the user centre, its icon and the setter that switches its button.
 */
public class ActivityConfigurationContent implements Serializable {
	private String activityTitle;
	private String pageUrl;
	private boolean mapAdCheckBoxShow = true;
	String screenOrientation;
	transient Bitmap bitmap;
	transient MapActivityButtonSetter setter;

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public boolean isMapAdCheckBoxShow() {
		return mapAdCheckBoxShow;
	}

	public void setMapAdCheckBoxShow(boolean mapAdCheckBoxShow) {
		this.mapAdCheckBoxShow = mapAdCheckBoxShow;
	}

	public String getScreenOrientation() {
		return screenOrientation;
	}

	public Bitmap getbitmap() {
		return bitmap;
	}

	public MapActivityButtonSetter getSetter() {
		return setter;
	}
}
