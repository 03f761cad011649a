// Stand-in for the Baidu cloud push SDK's PushManager (no push service here: activity tracking does nothing).
package com.baidu.android.pushservice;

import android.app.Activity;

public class PushManager {

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}
