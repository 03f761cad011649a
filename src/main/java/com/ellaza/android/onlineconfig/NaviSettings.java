/*
 * Reads the auto_resume flag from the private preferences "navi_settings" on every call, so a
 * change shows up at once.
 */
package com.ellaza.android.onlineconfig;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * Navigation settings.
 */
public class NaviSettings {
	/** Whether an unfinished group navigation is resumed at start (on unless turned off). */
	public static boolean isAutoResumeEnabled() {
		return GlobalUtil.getContext().getSharedPreferences("navi_settings", Context.MODE_PRIVATE).getBoolean("auto_resume", true);
	}
}
