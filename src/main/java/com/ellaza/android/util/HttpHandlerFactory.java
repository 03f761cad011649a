/*
 * Each call makes a new HttpHandler on the application context, passing this class's name as its
 * first argument.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.net.HttpHandler;

/**
 * Makes the app's HTTP requests.
 */
public class HttpHandlerFactory {
	public static HttpHandler create() {
		return new HttpHandler("HttpHandlerFactory", GlobalUtil.getContext());
	}
}
