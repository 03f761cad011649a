package com.ellaza.android.net;

import com.ellaza.android.http.HttpError;
import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.util.ToastUtil;

import org.json.JSONObject;

/**
 * One request of HttpManager: fills the request, then hears the reply.
 */
public abstract class HttpCallback {
	public abstract void onPrepareRequest(HttpRequest request);

	/** reply is the whole JSON reply, with its "data". */
	public abstract void onSuccess(JSONObject reply);

	public void onError(HttpError error) {
		Log.e(LogTag.DATA, "request failed: " + error);
		ToastUtil.show("网络异常，请稍后重试");
	}

	/** A reply with a code other than success; reply is the whole JSON reply. */
	public void onLogicFailedWithData(int statusCode, JSONObject reply) {
		onLogicFailed(statusCode, reply.optString("message"));
	}

	public void onLogicFailed(int statusCode, String errMsg) {
		Log.e(LogTag.DATA, "request refused: " + statusCode + " " + errMsg);
	}
}
