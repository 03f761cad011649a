// Stand-in for the ADAS SDK (native lane/vehicle detector plus licence server). The detector is
// not rebuilt: camera frames give no detections; warn() is the detector's output for a host that
// has its own. The licence server always refuses.
package com.ellaza.hamster;

import android.content.Context;

import com.ellaza.hamster.bean.AdasConfig;
import com.ellaza.hamster.bean.GpsInfo;
import com.ellaza.hamster.core.IAdasCallBack;

public class AdasCore {
	private static final AdasCore INSTANCE = new AdasCore();
	private IAdasCallBack callBack;
	private AdasConfig config = new AdasConfig();

	public static AdasCore getInstance() {
		return INSTANCE;
	}

	public void init(Context context, IAdasCallBack callBack) {
		this.callBack = callBack;
		callBack.onInited();
	}

	public AdasConfig getAdasConfig() {
		return config;
	}

	public void setAdasConfig(AdasConfig config) {
		this.config = config;
	}

	public void updateGpsInfo(GpsInfo info) {
	}

	public void updateImage(byte[] nv21) {
	}

	public void verify(String id, String license) {
		callBack.onVerify(false);
	}

	public void auth(String id) {
		callBack.onAuthority(null);
	}

	/** The detector raised a warning: 0 crash, 1 headway, 2 lane departure, 3 car behind, 4 car ahead starts. */
	public void warn(int code) {
		if (callBack != null) {
			callBack.onWarning(code);
		}
	}
}
