package com.ellaza.android.mapbarmap.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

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
}
