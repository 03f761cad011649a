/*
 * Checks the stored login token against the server in the background and ends the session only
 * when the server rejects it. checkToken does nothing when nobody is logged in or there is no
 * network. Otherwise it posts user id and token, and the reply handler logs out, shows a notice
 * and sends action 4096 to UserAction from the given view event.
 */
package cn.com.mirarex.android.navidog4x.user;

import android.content.Context;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.net.HttpHandler;

/**
 * 检查登录用户的token：服务器不认时退出登录，提示并转到登录页。
 */
public class UserTokenCheckManager {
	private static UserTokenCheckManager instance;

	public static synchronized UserTokenCheckManager getInstance() {
		if (instance == null) {
			instance = new UserTokenCheckManager();
		}
		return instance;
	}

	public void checkToken(final Context context, final ViewEventAbs viewEvent) {
		if (!UserCenter.isLogin() || !NetInfoUtil.getInstance().isNetLinked()) {
			return;
		}
		// The token is captured now so that a reply arriving after the user has logged in again
		// does not log out the new session.
		final String token = UserCenter.getToken();
		HttpHandler http = new HttpHandler("UserTokenCheck", context);
		http.setRequest(URLConfigs.USER_TOKEN_CHECK_URL, HttpHandler.HttpRequestType.POST);
		http.addPostParamete("userid", UserCenter.getUserInfo().getId());
		http.addPostParamete("token", token);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int httpCode, String str, byte[] data) {
				// 网络失败（-1）或服务器出错时不处理；只在服务器明确拒绝且仍是同一次登录时退出
				if (httpCode != 401 || !token.equals(UserCenter.getToken())) {
					return;
				}
				UserCenter.logoutUser(false);
				Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_LONG).show();
				ViewPara vp = new ViewPara();
				vp.setActionType(4096);
				// viewEvent must still be usable when the reply arrives, since navigation starts
				// from it.
				viewEvent.sendActionAndPushHistory(vp, UserAction.class);
			}
		});
		http.execute();
	}
}
