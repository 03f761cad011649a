package com.ellaza.android.naviengine;

import com.ellaza.android.MPoiObject;

import java.util.List;

/**
 * Start, end and via points of the current route.
 */
public class MRoutePoisInfo {

	private final MPoiObject startPoi;
	private final MPoiObject endPoi;
	private final List<MPoiObject> viaPois;

	public MRoutePoisInfo(MPoiObject startPoi, MPoiObject endPoi, List<MPoiObject> viaPois) {
		this.startPoi = startPoi;
		this.endPoi = endPoi;
		this.viaPois = viaPois;
	}

	public MPoiObject getStartPoi() {
		return startPoi;
	}

	public MPoiObject getEndPoi() {
		return endPoi;
	}

	public List<MPoiObject> getViaPois() {
		return viaPois;
	}
}
