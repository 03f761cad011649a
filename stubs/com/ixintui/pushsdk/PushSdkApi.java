// Stand-in for the iXinTui push SDK: no push service here, so registering and pausing do nothing; its broadcasts (com.ixintui.action.*) reach the app's receiver only when something sends them.
package com.ixintui.pushsdk;

import android.content.Context;

public class PushSdkApi {

	public static void register(Context context, int appKey, String channel, String version) {
	}

	public static void resumePush(Context context) {
	}

	public static void suspendPush(Context context) {
	}
}
