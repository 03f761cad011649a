/*
 * Holds the start and end places and the options of the route being planned. It can restore the
 * places from the saved JSON file, and it reports failure with false instead of throwing.
 */
package com.ellaza.android.manager.bean;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The places of the route being planned. The last unfinished plan is kept in saveFile as
 * {"start":{name,lat,lon},"end":{...}}.
 */
public class RoutePoisInfo {
	/**
	 * Built when the class loads, so the application context must already be available then.
	 */
	public static File saveFile = new File(GlobalUtil.getContext().getFilesDir(), "route_plan_info.json");

	private Poi startPoi;
	private Poi endPoi;
	private int autoNaviMode;
	private boolean homeOrCompanyOrTmcRoute;

	public Poi getStartPoi() {
		return startPoi;
	}

	public void setStartPoi(Poi startPoi) {
		this.startPoi = startPoi;
	}

	public Poi getEndPoi() {
		return endPoi;
	}

	public void setEndPoi(Poi endPoi) {
		this.endPoi = endPoi;
	}

	public void setAutoNaviMode(int autoNaviMode) {
		this.autoNaviMode = autoNaviMode;
	}

	public void setHomeOrCompanyOrTmcRoute(boolean homeOrCompanyOrTmcRoute) {
		this.homeOrCompanyOrTmcRoute = homeOrCompanyOrTmcRoute;
	}

	/** Reads the saved plan; false when there is none or it cannot be read. */
	public boolean loadRoutePlanInfo() {
		try {
			// A missing or unreadable file raises an IOException, which gives false and leaves
			// both places unchanged.
			JSONObject json = new JSONObject(new String(Files.readAllBytes(saveFile.toPath()), StandardCharsets.UTF_8));
			startPoi = poi(json.getJSONObject("start"));
			// If "start" is read but "end" is missing, startPoi has already been replaced while
			// endPoi keeps its old value.
			endPoi = poi(json.getJSONObject("end"));
			return true;
		} catch (IOException | JSONException e) {
			return false;
		}
	}

	private static Poi poi(JSONObject json) {
		Poi poi = new Poi();
		poi.setName(json.optString("name"));
		// optInt gives 0 for a missing coordinate and truncates a decimal one, so 3990000.7
		// becomes 3990000.
		poi.setLat(json.optInt("lat"));
		poi.setLon(json.optInt("lon"));
		return poi;
	}
}
