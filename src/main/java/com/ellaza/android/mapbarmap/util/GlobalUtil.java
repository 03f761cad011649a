package com.ellaza.android.mapbarmap.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import cn.com.mirarex.android.navidog4x.Configs;
import cn.com.mirarex.android.navidog4x.NaviApplication;

/**
 * 全局对象：应用上下文、主线程Handler、资源。
 */
public class GlobalUtil {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return NaviApplication.getInstance();
	}

	/** 主线程的Handler。 */
	public static Handler getHandler() {
		return handler;
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	/** The program's main activity (the map home's), or null before it is up. */
	public static Activity getMainActivity() {
		return Configs.mapViewEvent == null ? null : (Activity) Configs.mapViewEvent.getContext();
	}

	/** Whether the app has no screen in the foreground. */
	public static boolean isBackGround() {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(info);
		return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}
}
