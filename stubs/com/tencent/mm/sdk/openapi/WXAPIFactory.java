// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): makes the API object. There is no WeChat app
// here: a sign-in request gets no answer, and a pay request is answered on the main thread to the
// handler given here (where WeChat would call the app back) as not paid (ERR_COMM). Only a test's own
// call setPaid(true) makes WeChat pay: it then tells the pay server the order is paid (as WeChat's
// server would, at /datastore/pay/notify) and answers ERR_OK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import standin.StandInServer;

public class WXAPIFactory {
	private static boolean paid;

	/** For tests only: whether WeChat pays the next requests. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static IWXAPI createWXAPI(Context context, String appId, final IWXAPIEventHandler handler) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Returns true without checking the request's fields, whereas the SDK's sendReq
				// returns false when the request's checkArgs fails.
				if (!(req instanceof PayReq)) {
					return true;
				}
				final PayResp resp = new PayResp();
				resp.prepayId = ((PayReq) req).prepayId;
				final boolean pay = paid;
				new Thread() {
					public void run() {
						resp.errCode = pay && StandInServer.notifyPaid("prepayid", resp.prepayId) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								handler.onResp(resp);
							}
						});
					}
				}.start();
				return true;
			}
		};
	}
}
