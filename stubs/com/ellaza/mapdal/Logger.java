// Stand-in for the map engine's logger: writes to android.util.Log; i() only logs levels up to
// the one set by the Java system property "mapdal.logLevel" (default 1).
package com.ellaza.mapdal;

import android.util.Log;

public class Logger {

	private static final int LEVEL = Integer.getInteger("mapdal.logLevel", 1);

	public static void i(int level, String tag, String msg) {
		if (level <= LEVEL) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
