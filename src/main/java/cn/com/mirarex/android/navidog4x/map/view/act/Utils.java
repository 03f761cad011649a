/*
 * Reads device identifiers with fallbacks that never throw: each lookup swallows exceptions, such
 * as a missing permission, and falls back to another source or an empty string.
 */
package cn.com.mirarex.android.navidog4x.map.view.act;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers sent to servers.
 */
public class Utils {

	/** The IMEI; the Android id when the phone does not give it; never null. */
	public static String getIMEI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
		}
		// Reached when the phone gives no IMEI or the telephony call threw; ANDROID_ID is tried
		// next.
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/** The Wi-Fi MAC address, or "" when it cannot be read. */
	public static String getMacAddr(Context context) {
		try {
			// Uses the application context to get the Wi-Fi service.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
		}
		return "";
	}
}
