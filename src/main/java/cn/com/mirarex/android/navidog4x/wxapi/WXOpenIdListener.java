/*
 * 微信登录拿到 openid 后通过它交给调用方。
 */
package cn.com.mirarex.android.navidog4x.wxapi;

/**
 * 微信登录取得openid的回调
 */
public interface WXOpenIdListener {
	void takeOpenId(String openId);
}
