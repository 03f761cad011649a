/*
 * Static JSON reader whose fallback also covers JSON null.
 */
package com.ellaza.android.util;

import org.json.JSONObject;

/**
 * Reads JSON values with a fallback.
 */
public class JsonUtil {
	/** The string at key, or def when it is missing or null. */
	public static String getString(JSONObject json, String key, String def) {
		// Other value types come back as text, so 5 becomes "5".
		return json.isNull(key) ? def : json.optString(key, def);
	}
}
