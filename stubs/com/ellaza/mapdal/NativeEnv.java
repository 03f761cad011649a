// Stand-in for the map engine's native environment: no native library; init() records the
// thread it runs on as the engine's main thread and answers the licence check with a refusal.
package com.ellaza.mapdal;

import android.content.Context;

public class NativeEnv {

	/** Lock that serialises calls into the engine. */
	public static final Object SyncObject = new Object();

	/** Licence error code reported by this stand-in: no licence server accepts a key. */
	public static final int AUTH_REFUSED = -1;

	private static long mainThreadId = -1;

	public interface AuthCallback {
		void onDataAuthComplete(int errorCode);
	}

	public static void init(Context context, NativeEnvParams params) {
		mainThreadId = Thread.currentThread().getId();
		if (params.authCallback != null) {
			params.authCallback.onDataAuthComplete(AUTH_REFUSED);
		}
	}

	/** The version of this stand-in engine. */
	public static String getVersion() {
		return "stand-in 1.0";
	}

	public static long getMainThreadId() {
		return mainThreadId;
	}
}
