/*
 * Holds one public, non-final address, so it can be reassigned at run time.
 */
package com.ellaza.android.util;

/**
 * Web pages of partner services.
 */
public class ThirdPartyUrlConfigs {
	public static String MESSAGE_URL = "http://msg.navidog.example/messagebox/index.html";
}
