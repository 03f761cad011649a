// Stand-in for the statistics SDK's device/channel collector: the channel comes from the
// manifest meta-data "UMENG_CHANNEL" and is returned as "<package> <channel>".
package com.ellaza.android.statistics.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CollHardInfo {

	public static String getChannel(Context context) {
		String channel = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				channel = info.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return channel == null ? context.getPackageName() : context.getPackageName() + " " + channel;
	}
}
