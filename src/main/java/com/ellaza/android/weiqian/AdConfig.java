/*
 * Turns the ad server's JSON into a list of materials: parse returns null for a null string or bad
 * JSON, and isValid rejects null or empty configs.
 */
package com.ellaza.android.weiqian;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位配置，解析自广告服务器的json：{"materials":[{"url":"..."}, ...]}。
 */
public class AdConfig {
	private final List<AdMaterial> materials = new ArrayList<AdMaterial>();

	/** 解析json串，格式错误或为空时返回null。 */
	public static AdConfig parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONArray array = new JSONObject(json).optJSONArray("materials");
			AdConfig config = new AdConfig();
			// A missing or non-array materials key leaves the list empty; parse still returns that
			// config, and isValid then rejects it.
			for (int i = 0; array != null && i < array.length(); i++) {
				String url = array.getJSONObject(i).optString("url");
				// optString gives an empty string for a missing url, so such entries are dropped:
				// [{"url":""},{"url":"a.png"}] yields one material.
				if (url.length() > 0) {
					config.materials.add(new AdMaterial(url));
				}
			}
			return config;
		} catch (JSONException e) {
			return null;
		}
	}

	/** 配置存在且至少有一个物料。 */
	public static boolean isValid(AdConfig config) {
		return config != null && !config.materials.isEmpty();
	}

	public List<AdMaterial> getMaterials() {
		return materials;
	}
}
