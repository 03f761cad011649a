// Stand-in for WeChat's sign-in server (api.weixin.qq.com/sns/oauth2/access_token): exchanges the
// code WeChat handed the app for tokens and the user's openid, which this stand-in makes from the
// code; a request without appid or code (a missing code is sent as the word null) is refused with
// errcode 40029 and no openid.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.json.JSONObject;

/**
 * Swaps a code for tokens and an openid derived from that code, so one code always gives the same
 * openid; unlike WeChat, it ignores the secret and accepts a code more than once.
 */
class WeixinEndpoints {
	static void register(HttpServer server) {
		server.createContext("/sns/oauth2/access_token", ex -> {
			Map<String, String> p = StandInServer.params(ex);
			String code = p.get("code");
			try {
				if (code == null || code.isEmpty() || code.equals("null") || p.get("appid") == null || !"authorization_code".equals(p.get("grant_type"))) {
					StandInServer.reply(ex, 200, new JSONObject().put("errcode", 40029).put("errmsg", "invalid code").toString());
				} else {
					StandInServer.reply(ex, 200, new JSONObject().put("access_token", "at_" + code).put("refresh_token", "rt_" + code)
							.put("expires_in", 7200).put("openid", "o_" + Integer.toHexString(code.hashCode())).toString());
				}
			} catch (org.json.JSONException e) {
				StandInServer.reply(ex, 500, "{}");
			}
		});
	}
}
