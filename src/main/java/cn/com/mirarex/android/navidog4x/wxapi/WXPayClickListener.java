/*
 * 微信支付返回的 BaseResp 通过它交给调用方。
 */
package cn.com.mirarex.android.navidog4x.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付结果回调
 */
public interface WXPayClickListener {
	void onResp(BaseResp resp);
}
