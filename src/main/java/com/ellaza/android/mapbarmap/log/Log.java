package com.ellaza.android.mapbarmap.log;

/**
 * The app's log, one Android log tag per area. An area logs at a level when Android's
 * isLoggable allows it for the tag "Navi" (by default from INFO up).
 */
public class Log {
	private static final String TAG = "Navi";

	public static boolean isLoggable(LogTag tag, int level) {
		return android.util.Log.isLoggable(TAG, level);
	}

	public static void v(LogTag tag, String msg) {
		android.util.Log.v(TAG, tag + msg);
	}

	public static void d(LogTag tag, String msg) {
		android.util.Log.d(TAG, tag + msg);
	}

	/** Logs msg with the caller's stack, to tell where it came from. */
	public static void ds(LogTag tag, String msg) {
		android.util.Log.d(TAG, tag + msg, new Throwable());
	}

	public static void i(LogTag tag, String msg) {
		android.util.Log.i(TAG, tag + msg);
	}

	/** Logs msg at info with the caller's stack. */
	public static void is(LogTag tag, String msg) {
		android.util.Log.i(TAG, tag + msg, new Throwable());
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void e(LogTag tag, String msg) {
		android.util.Log.e(TAG, tag + msg);
	}

	public static void w(LogTag tag, String msg) {
		android.util.Log.w(TAG, tag + msg);
	}

	/** Whether filePrint writes at level for tag. */
	public static boolean isFileLoggable(LogTag tag, int level) {
		return isLoggable(tag, level);
	}

	/** Logs msg (and t's stack) at level, to be kept with the log files. */
	public static void filePrint(int level, LogTag tag, String msg, Throwable t) {
		android.util.Log.println(level, TAG, tag + msg + (t == null ? "" : "\n" + android.util.Log.getStackTraceString(t)));
	}
}
