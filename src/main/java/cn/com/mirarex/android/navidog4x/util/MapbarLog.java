/*
 * Static logging wrapper over android.util.Log that prints nothing unless the public flag bDebug
 * is true, and it starts out false. A null message prints a fixed placeholder instead of throwing.
 * The log overloads default to INFO priority and the tag TAG.
 */
package cn.com.mirarex.android.navidog4x.util;

public class MapbarLog {
	public static final String TAG = "sanheyi";

	/**
	 * A public mutable switch: setting it from anywhere turns output on or off for every method
	 * here at once.
	 */
	public static boolean bDebug = false;
	public static void log(Object obj) {
		log(android.util.Log.INFO, obj);
	}

	public static void log(int priority, Object obj) {
		log(priority, TAG, obj);
	}

	public static void log(int priority, String tag, Object obj) {
		if (bDebug) {
			// println takes the raw priority, so callers should pass an android.util.Log level
			// constant such as Log.INFO.
			android.util.Log.println(priority, tag, obj != null ? obj.toString()
					: "对象为空");
		}
	}

	public static void i(Object obj) {
		if (bDebug) {
			android.util.Log.i(TAG, obj != null ? obj.toString() : "对象为空");
		}
	}

	public static void w(Object obj) {
		if (bDebug) {
			android.util.Log.w(TAG, obj != null ? obj.toString() : "对象为空");
		}
	}

	public static void d(Object obj) {
		if (bDebug) {
			android.util.Log.d(TAG, obj != null ? obj.toString() : "对象为空");
		}
	}

	public static void e(Object obj) {
		if (bDebug) {
			android.util.Log.e(TAG, obj != null ? obj.toString() : "对象为空");
		}
	}
}
