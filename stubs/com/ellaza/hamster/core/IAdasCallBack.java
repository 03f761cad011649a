// Stand-in for the ADAS SDK's callback interface.
package com.ellaza.hamster.core;

public interface IAdasCallBack {
	void onInited();

	void onAuthority(String license);

	void onVerify(boolean ok);

	void onWarning(int code);

	/** type 0 List of Vehicle, 2 Lane, 5 NLane. */
	void onResult(int type, Object data);

	void onFps(String fps);
}
