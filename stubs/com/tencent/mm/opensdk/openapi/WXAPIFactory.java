// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): makes the API object. The stand-in reads
// a sign-in answer from the intent's extras "_wxapi_command_type" (1 = sign-in), "_wxapi_baseresp_errcode",
// "_wxapi_sendauth_resp_token" (the code) and "_wxapi_sendauth_resp_state".
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Only sign-in answers pass here, and onReq is never called; the SDK passes
				// WeChat's other answers and requests too.
				if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != 1)
					return false;
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
				resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
				resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
