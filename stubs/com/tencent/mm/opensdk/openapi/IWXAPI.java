// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the API object.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/** Hands the answer carried by an intent from WeChat to handler; false if it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
