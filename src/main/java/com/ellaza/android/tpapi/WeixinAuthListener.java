/*
 * One-method callback that receives the openid string.
 */
package com.ellaza.android.tpapi;

/**
 * Told the openid of the WeChat user who signed in.
 */
public interface WeixinAuthListener {
	void onOpenIdReceived(String openId);
}
