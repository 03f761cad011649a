package cn.com.mirarex.android.navidog4x.ad.view;

import java.io.Serializable;

/** What a web page screen shows: its title, its page and whether the map-ad checkbox shows. */
public class ActivityConfigurationContent implements Serializable {
	private String activityTitle;
	private String pageUrl;
	private boolean mapAdCheckBoxShow = true;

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
}
