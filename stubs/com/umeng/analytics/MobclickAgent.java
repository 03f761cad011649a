// Stand-in for the Umeng analytics SDK: events and errors go nowhere; online config values
// come from Java system properties "umeng.<key>".
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return System.getProperty("umeng." + key, "");
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
	}

	public static void reportError(Context context, String error) {
	}

	public static void reportError(Context context, Throwable e) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	/** No location is collected by this stand-in either way. */
	public static void setAutoLocation(boolean b) {
	}
}
