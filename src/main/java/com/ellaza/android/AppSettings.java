package com.ellaza.android;

/**
 * App-wide switches.
 */
public class AppSettings {
	/** When set, the WeChat callback asks the screens listening for closeReceiver to close. */
	public static boolean notifyCloseReceiver;
}
