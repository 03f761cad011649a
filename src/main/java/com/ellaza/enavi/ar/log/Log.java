package com.ellaza.enavi.ar.log;

/**
 * android.util.Log, with every line also handed to LogManager for the local log file.
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
		LogManager.getInstance().writeToLocal("D", tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
		LogManager.getInstance().writeToLocal("I", tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
		LogManager.getInstance().writeToLocal("E", tag, msg);
	}
}
