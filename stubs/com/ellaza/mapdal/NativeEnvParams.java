// Stand-in for the map engine's start-up parameters (data path, product name, screen dpi, data
// packet location, licence key, licence callback); only the callback is read by the stand-in.
package com.ellaza.mapdal;

public class NativeEnvParams {

	final NativeEnv.AuthCallback authCallback;

	public NativeEnvParams(String appPath, String appName, int dpi, int packetLoc, String key,
			NativeEnv.AuthCallback authCallback) {
		this.authCallback = authCallback;
	}
}
