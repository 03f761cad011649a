/*
 * Starts GET requests through HttpHandler and cancels them as one group.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Context;

import com.ellaza.android.net.HttpHandler;

/**
 * Fetches web pages with the app's HTTP engine instead of the WebView.
 */
public class WebViewNetUtil {
	/**
	 * Every request joins this group, so one clearGroup call cancels all of them together.
	 */
	private static final String TASK_TAG = "WebViewTask";

	public static void loadServiceUrl(String url, Context context, HttpHandler.HttpHandlerListener listener) {
		HttpHandler http = new HttpHandler(TASK_TAG, context);
		http.setRequest(url, HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(listener);
		http.execute();
	}

	/** Cancels the pending page fetches. */
	public static void sotpHttp() {
		HttpHandler.clearGroup(TASK_TAG);
	}
}
