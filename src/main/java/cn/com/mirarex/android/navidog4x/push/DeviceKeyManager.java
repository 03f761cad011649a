/*
 * Keeps the device key that the bind server hands out. It is cached in memory and persisted in the
 * init preferences through a single shared instance. initKey writes both places, and getDeviceKey
 * loads lazily from the preferences on first use.
 */
package cn.com.mirarex.android.navidog4x.push;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;

/**
 * The device key the bind server hands out; kept in the init preferences.
 */
public class DeviceKeyManager {
	private static final String KEY_DEVICE_KEY = "deviceKey";
	private static final DeviceKeyManager INSTANCE = new DeviceKeyManager();

	/**
	 * null means not yet loaded from preferences, not "no key".
	 */
	private String deviceKey = null;

	public static DeviceKeyManager getInstance() {
		return INSTANCE;
	}

	private DeviceKeyManager() {
	}

	/**
	 * Synchronized together with getDeviceKey, so a read never sees the cache and the preference
	 * out of step.
	 */
	public synchronized void initKey(Context context, String key) {
		deviceKey = key;
		InitPreferenceUtil.saveSharedData(context, KEY_DEVICE_KEY, key);
	}

	/** "" until the server has given a key. */
	public synchronized String getDeviceKey(Context context) {
		if (deviceKey == null) {
			// If the preference returns null, the cache stays null and the next call reads it
			// again.
			deviceKey = InitPreferenceUtil.readSharedData(context, KEY_DEVICE_KEY);
		}
		return deviceKey;
	}
}
