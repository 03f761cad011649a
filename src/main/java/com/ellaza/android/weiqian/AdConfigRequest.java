/*
 * Builds the config request from the controller's type and the slot size, sends it once as an HTTP
 * GET, and passes a successful body to the controller as a UTF-8 string. Failures are only logged,
 * and the controller is not told of them.
 */
package com.ellaza.android.weiqian;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.net.HttpHandler;

import java.nio.charset.StandardCharsets;

/**
 * 向广告服务器请求广告位配置，结果交给控制器的onJsonResult。
 */
public class AdConfigRequest {
	/** 广告位配置接口。 */
	static final String AD_CONFIG_URL = "http://wireless.vendor.example/weiqian/ad";

	private final WQADController controller;
	private final int maxWidth;
	private final int maxHeight;

	public AdConfigRequest(WQADController controller, int maxWidth, int maxHeight) {
		this.controller = controller;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public void send() {
		// The type constant's name is lowercased: a constant named AB with size 640x100 gives
		// ?type=ab&width=640&height=100.
		String url = AD_CONFIG_URL + "?type=" + controller.getType().name().toLowerCase()
				+ "&width=" + maxWidth + "&height=" + maxHeight;
		HttpHandler http = new HttpHandler("WQADConfig", GlobalUtil.getContext());
		http.setRequest(url, HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int resCode, String responseStatusLine, byte[] buffer) {
				// Only status 200 with a body counts; any other code or a null buffer falls
				// through to the debug log.
				if (resCode == 200 && buffer != null) {
					controller.onJsonResult(new String(buffer, StandardCharsets.UTF_8));
				} else if (Log.isLoggable(LogTag.WEIQIAN, 2)) {
					Log.d(LogTag.WEIQIAN, " -->> request failed: " + resCode + " " + responseStatusLine);
				}
			}
		});
		http.execute();
	}
}
