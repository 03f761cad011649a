/*
 * Decides the device type from the smallest screen width alone; for example, 411 dp is a phone and
 * 800 dp a car unit.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * What kind of device the app runs on: a phone has a screen narrower than 600 dp, anything else
 * is taken for a car head unit.
 */
public class DeviceUtil {
	public static boolean isPhone() {
		return GlobalUtil.getResources().getConfiguration().smallestScreenWidthDp < 600;
	}

	public static boolean isCarMachine() {
		return !isPhone();
	}
}
