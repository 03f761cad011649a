/*
 * Logs intents under the OUT_CALL tag with their action and data; handleIntent reads nothing else
 * from the intent.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * Intents with an action other than MAIN (shortcuts, other apps): logged; the extras are handled
 * by OutBeginController.
 */
public class IntentActionController {
	public static final class InstanceHolder {
		public static final IntentActionController INSTANCE = new IntentActionController();
	}

	public void handleIntent(Intent intent) {
		// When getData() is null, string concatenation logs it as "null".
		Log.i(LogTag.OUT_CALL, "action " + intent.getAction() + " data " + intent.getData());
	}
}
