// Stand-in for the Umeng feedback SDK: there is no feedback server, so nothing is sent or received.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	/** Fetches developer replies; with no feedback server there are none. */
	public void sync() {
	}

	/**
	 * No feedback screen opens here, unlike the SDK.
	 */
	public void startFeedbackActivity(String content) {
	}
}
