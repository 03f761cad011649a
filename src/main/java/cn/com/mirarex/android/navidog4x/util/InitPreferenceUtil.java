/*
 * Static helpers that read and write typed values in the app-private SharedPreferences file
 * "init". Each call fetches the file again through getInitSPFile, and each write commits at once
 * instead of being batched.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取init.xml中的配置
 * 
 */
public class InitPreferenceUtil {
	public static SharedPreferences getInitSPFile(Context context) {
		return context.getSharedPreferences("init", Context.MODE_PRIVATE);
	}

	public static boolean contains(Context context, String name) {
		return getInitSPFile(context).contains(name);
	}

	public static void saveSharedData(Context context, String name,
			String content) {
		// commit() writes to disk synchronously on the calling thread and returns whether it
		// succeeded, but that result is dropped here.
		getInitSPFile(context).edit().putString(name, content).commit();
	}

	public static String readSharedData(Context context, String name) {
		// A missing key yields an empty string rather than null.
		return readSharedData(context, name, "");
	}

	public static String readSharedData(Context context, String name,
			String defaultValue) {
		return getInitSPFile(context).getString(name, defaultValue);
	}

	public static boolean readSharedBoolean(Context context, String name,
			boolean defaultBoolean) {
		return getInitSPFile(context).getBoolean(name, defaultBoolean);
	}

	public static void saveSharedBoolean(Context context, String name,
			boolean content) {
		getInitSPFile(context).edit().putBoolean(name, content).commit();
	}

	public static void saveSharedLong(Context context, String name,
			long content) {
		getInitSPFile(context).edit().putLong(name, content).commit();
	}

	public static long readSharedLong(Context context, String name) {
		// A missing key yields 0, with no way to pass another default.
		return getInitSPFile(context).getLong(name, 0l);
	}

	/**
	 * defaultLong is an int and is returned when the key is absent; getInt throws
	 * ClassCastException if the key holds a value of another type.
	 */
	public static int readSharedInt32(Context context, String name,
			int defaultLong) {
		return getInitSPFile(context).getInt(name, defaultLong);
	}

	public static void saveSharedInt32(Context context, String name,
			int content) {
		getInitSPFile(context).edit().putInt(name, content).commit();
	}
}
