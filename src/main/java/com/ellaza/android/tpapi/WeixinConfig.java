/*
 * Public mutable statics hold the app's WeChat id and secret, plus one listener slot; assigning
 * respListener replaces any earlier listener.
 */
package com.ellaza.android.tpapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The app's WeChat registration, and who else wants WeChat's answers.
 */
public class WeixinConfig {
	public static String appId = "wx_navidog4x";
	public static String appSecret = "";
	public static RespListener respListener;

	public interface RespListener {
		void onResp(BaseResp resp);
	}
}
