/*
 * Sends WeChat login and payment requests and passes every response the handler receives to one
 * listener. Each request builds a fresh IWXAPI, registers it under WeixinConfig.appId and hands it
 * the shared static mHandler. mHandler forwards to whatever listener setOnRespListener stored
 * last, so set the listener before sending.
 */
package cn.com.mirarex.android.navidog4x.wxapi;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.paystore.util.WechatPayEntity;

import com.ellaza.android.tpapi.WeixinConfig;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录和支付
 */
public class WeChatUtil {
	/**
	 * One slot shared by all callers: a later call replaces the listener, and while it is null,
	 * responses are dropped.
	 */
	private static WXPayClickListener mRespListener;

	private static IWXAPIEventHandler mHandler = new IWXAPIEventHandler() {
		@Override
		public void onResp(BaseResp resp) {
			if (mRespListener != null) {
				mRespListener.onResp(resp);
			}
		}
	};

	/** 设置支付结果监听 */
	public static void setOnRespListener(WXPayClickListener listener) {
		mRespListener = listener;
	}

	private static IWXAPI getApi(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, WeixinConfig.appId, mHandler);
		api.registerApp(WeixinConfig.appId);
		return api;
	}

	/** 微信登录,openid由WXEntryActivity返回 */
	public static void loginWeChat(Context context) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "mapbar_weixin_login_state";
		getApi(context).sendReq(req);
	}

	/** 用下单结果发起微信支付 */
	public static void WechatPay(Context context, WechatPayEntity entity) {
		PayReq req = new PayReq();
		// Values are copied from entity unchanged so that they still match entity's sign.
		req.appId = entity.getAppid();
		req.partnerId = entity.getPartnerid();
		req.prepayId = entity.getPrepayid();
		req.nonceStr = entity.getNoncestr();
		req.timeStamp = entity.getTimestamp();
		req.packageValue = entity.getPackageValue();
		req.sign = entity.getSign();
		getApi(context).sendReq(req);
	}
}
