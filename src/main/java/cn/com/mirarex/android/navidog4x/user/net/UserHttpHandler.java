/*
 * Builds requests to the user centre: the constructor adds the current token when one exists, and
 * the listener wrapper rewrites failed status codes before handing them on.
 */
package cn.com.mirarex.android.navidog4x.user.net;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.user.core.UserCenter;

import com.ellaza.android.net.HttpHandler;

import org.json.JSONObject;

/**
 * 用户中心的请求：登录后的POST请求带上用户的token，服务器据此认出用户；
 * 出错的回复在内容的code里给出用户中心自己的错误码（1001等），监听器收到的是这个码。
 */
public class UserHttpHandler extends HttpHandler {

	public UserHttpHandler(Context context) {
		super("UserTask", context);
		if (UserCenter.getToken() != null) {
			addPostParamete("token", UserCenter.getToken());
		}
	}

	@Override
	public void setHttpHandlerListener(final HttpHandlerListener listener) {
		super.setHttpHandlerListener(new HttpHandlerListener() {
			@Override
			public void onResponse(int httpCode, String str, byte[] data) {
				// This applies only to a status of 400 or more that has a body. For example,
				// status 401 with the JSON body {"code":1001} reaches the listener as 1001, while
				// a body without a code field keeps 401.
				if (httpCode >= 400 && data != null) {
					try {
						httpCode = new JSONObject(new String(data, "UTF-8")).optInt("code", httpCode);
					} catch (Exception e) {
						// 不是JSON：保留HTTP状态码
					}
				}
				listener.onResponse(httpCode, str, data);
			}
		});
	}
}
