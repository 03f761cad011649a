package cn.com.mirarex.android.navidog4x;

import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;

/** Process-wide state of the running app. */
public class Configs {
	/** A MapViewActivity is running in this process. */
	public static boolean isRunning = false;
	/** A push message waits to be shown on the map home. */
	public static boolean isPush = false;
	/** The map home's view event. */
	public static MapViewEvent mapViewEvent;
}
