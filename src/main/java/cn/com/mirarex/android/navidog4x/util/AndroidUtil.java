/*
 * Reads version data from PackageManager and caches the device MAC address in a static field,
 * which getMACSource reads again whenever it is still null or empty.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.map.view.act.Utils;

/**
 * App version and device identifiers.
 */
public class AndroidUtil {
	private static String macSource = null;

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Only NameNotFoundException is caught; callers then get version code 0 or an empty
			// version name.
			return null;
		}
	}

	/**
	 * Reads the MAC address once on the main thread and keeps it. false when none could be read.
	 */
	public static boolean initMACInMainThread() {
		macSource = Utils.getMacAddr(NaviApplication.getInstance());
		// Returns true only when a non-empty address was read; the field is overwritten on every
		// call.
		return macSource.length() > 0;
	}

	/** The MAC address read by initMACInMainThread (read now if it has not run); "" if none. */
	public static String getMACSource() {
		// While no address has been found, every call repeats the read, so a device without one
		// pays that cost each time.
		if (macSource == null || macSource.length() == 0) {
			initMACInMainThread();
		}
		return macSource;
	}

	/** The device's identifying id (IMEI, else the Android id). */
	public static String getIdentifyId() {
		return Utils.getIMEI(NaviApplication.getInstance());
	}
}
