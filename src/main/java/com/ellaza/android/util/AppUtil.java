/*
 * Static helpers over the PackageManager and external storage. When a lookup fails, they return
 * null, an empty string or false instead of throwing.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

/**
 * 应用信息与文件工具。
 */
public class AppUtil {

	/** 读取AndroidManifest中application的meta-data，没有时返回null。 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			// Any meta-data type is turned into text, so an integer 3 becomes "3"; a missing
			// bundle or key gives null.
			return data == null || data.get(key) == null ? null : String.valueOf(data.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 应用的versionCode，读取失败时返回空串。 */
	public static String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 删除应用外部存储目录dir下的文件name。 */
	public static boolean removeFile(Context context, String dir, String name) {
		File parent = context.getExternalFilesDir(dir);
		// Returns false both when external storage is unavailable and when the file could not be
		// deleted, for example because it does not exist.
		return parent != null && new File(parent, name).delete();
	}
}
