/*
 * Parses a pushed WeChat message, given as a JSON string, into a bean with the sender's name and
 * the content.
 */
package com.ellaza.android.manager;

import com.ellaza.android.bean.wechat.WechatReceiveBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the WeChat messages pushed to the app: {"nickname":..,"content":..}.
 */
public class WechatManager {
	private static final WechatManager instance = new WechatManager();

	public static WechatManager getInstance() {
		return instance;
	}

	public WechatReceiveBean parseMessage(String message) throws JSONException {
		JSONObject json = new JSONObject(message);
		// nickname is optional and becomes an empty string when absent. A missing content throws
		// JSONException, as does text that is not JSON.
		return new WechatReceiveBean(json.optString("nickname"), json.getString("content"));
	}
}
