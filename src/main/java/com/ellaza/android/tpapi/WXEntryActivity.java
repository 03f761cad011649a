/*
 * Handles WeChat SDK callbacks in an Activity and turns a successful login authorization into an
 * openid for whoever registered a listener. The SDK delivers a response to onResp through
 * handleIntent from onCreate or onNewIntent. onResp takes the authorization code, and
 * requestAccessToken exchanges it over HTTP and posts the openid to the listener. The listener
 * sits in one static field shared by every instance, so it must be set before WeChat returns, and
 * each new registration replaces the old one.
 */
package com.ellaza.android.tpapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.mirarex.android.navidog4x.wxapi.WXOpenIdListener;

import com.ellaza.android.AppSettings;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.net.HttpHandler;
import com.ellaza.android.util.HttpHandlerFactory;
import com.ellaza.android.util.JsonUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Static so that a listener registered before WeChat opens this Activity is still there when
	 * the response arrives. It is never cleared here, so later responses reuse it.
	 */
	private static WeixinAuthListener authListener;
    private IWXAPI wxApi;
    
    /**
     * 收到消息后，延迟3秒再次发送一条 what 为 1、携带相同 obj 的消息。
     */
    Handler handler = new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		android.os.Message message = handler.obtainMessage();
    		message.what = 1;
    		message.obj = msg.obj;
    		handler.sendMessageDelayed(message, 3000);
    	}
    };

    /**
     * Mutable holder, so the anonymous HTTP listener can record a code through a final local. It
     * starts at CODE_OK.
     */
    public static class ResultCode {
        public static final int CODE_OK = 0;
        public static final int CODE_AUTH_FAILED = -10;
        public static final int CODE_CANCEL = -11;
        public static final int CODE_TIMEOUT = -20;
        public static final int CODE_NET_ERROR = -21;
        public static final int CODE_REQUEST_FAILED = -3;

        private int code = CODE_OK;

        public int getCode() {
            return code;
        }

        public void setCode(int errcode) {
            code = errcode;
        }
    }

    /**
     * Builds a GET request to the WeChat token endpoint from the app id, the app secret and the
     * given code, with no cache and no gzip. It always answers through listener.onOpenIdReceived:
     * the parsed openid on a 200 with valid JSON, and "" on a non-200 status or a JSON parse
     * error.
     */
    public static void requestAccessToken(String authCode, final WeixinAuthListener listener) {
        final ResultCode resultCode = new ResultCode();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + WeixinConfig.appId
                + "&secret="
                + WeixinConfig.appSecret
                + "&code="
                + authCode
                + "&grant_type=authorization_code";

        HttpHandler httpHandler = HttpHandlerFactory.create();

        httpHandler.setRequest(url,
                HttpHandler.HttpRequestType.GET);
        httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
        httpHandler.setGzip(false);

        httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int statusCode, String str, byte[] bytes) {
                // Set to failure before anything is checked. Nothing below changes it back.
                resultCode.setCode(ResultCode.CODE_REQUEST_FAILED);
                if (bytes != null && Log.isLoggable(LogTag.USER_CENTER, 3)) {
                    // 响应中含有令牌，只记录长度
                    Log.i(LogTag.USER_CENTER, "onResponse() " + "httpCode=" + statusCode
                            + ",str=" + str + ",jsonLength=" + bytes.length);
                }

                if (statusCode == 200) {
                    String json = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Only openid is kept from the response. The two token reads are not
                        // stored.
                        JsonUtil.getString(jsonObject,"access_token","");
                        JsonUtil.getString(jsonObject,"refresh_token","");
                        // A missing openid key gives "" through the default, so the listener gets
                        // the same value as on failure.
                        final String openid = JsonUtil.getString(jsonObject,"openid","");
                        // The callback is posted through GlobalUtil's handler instead of being
                        // called from inside onResponse.
                        GlobalUtil.getHandler().post(new Runnable() {
							
							@Override
							public void run() {
			            		listener.onOpenIdReceived(openid);
							}
						});
                    } catch (JSONException e) {
                        Log.i(LogTag.USER_CENTER, "onResponse() invalid json: " + e);
                        GlobalUtil.getHandler().post(new Runnable() {

							@Override
							public void run() {
			            		listener.onOpenIdReceived("");
							}
						});
                    }
                } else {
                    GlobalUtil.getHandler().post(new Runnable() {

						@Override
						public void run() {
		            		listener.onOpenIdReceived("");
						}
					});
                }
            }
        });
        httpHandler.execute();
    }

    /** 设置授权监听。 */
    public static void setAuthListener(WeixinAuthListener listener) {
        authListener = listener;
    }

    /** 设置openid监听(微信支付先登录取openid)。 */
    public static void setWXOpenIdListener(final WXOpenIdListener listener) {
        setAuthListener(new WeixinAuthListener() {
            @Override
            public void onOpenIdReceived(String openId) {
                listener.takeOpenId(openId);
            }
        });
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The broadcast is sent only when the AppSettings flag is on, and it is sent before the
		// SDK handles the intent.
		if (AppSettings.notifyCloseReceiver) { 
			sendBroadcast(new Intent("com.ellaza.android.mapbarmap.closeReceiver"));
		}
		wxApi =
				WXAPIFactory.createWXAPI(this, WeixinConfig.appId,false);

        // Dispatches the launching intent to onReq or onResp on this object.
        wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Calling setIntent first means later getIntent calls return this newer intent and not the
		// one the Activity was created with.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (WeixinConfig.respListener != null) {
			WeixinConfig.respListener.onResp(resp);
		}
		String openId = null;
		// Only login authorization responses carry a code. Every other response type leaves openId
		// null.
		SendAuth.Resp authResp = resp instanceof SendAuth.Resp ? (SendAuth.Resp) resp : null;
		if (authResp != null && authResp.errCode == 0) { // 微信授权成功
			// A successful response whose state does not match this string is ignored, so openId
			// stays null. The value kept is the authorization code, not an openid.
			if ("mapbar_weixin_login_state".equals(authResp.state)) {
				openId = authResp.code;
			}
		}
        // The request runs even when openId is null, and the Activity then finishes without
        // waiting for the HTTP result.
        if (authListener != null) {
            requestAccessToken(openId, authListener);
        }
		finish();
	}
}
