// Stand-in for the app's Umeng analytics wrapper: events are only logged.
package com.umeng.social;

import android.util.Log;

public class UMengAnalysis {
	public static void sendEvent(String eventId, String label) {
		Log.d("UMengAnalysis", eventId + ": " + label);
	}
}
