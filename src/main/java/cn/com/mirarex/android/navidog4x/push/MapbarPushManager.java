package cn.com.mirarex.android.navidog4x.push;

import android.content.Context;
import android.content.Intent;

import cn.com.mirarex.android.navidog4x.Configs;
import cn.com.mirarex.android.navidog4x.MapViewActivity;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the push services (Baidu, iXinTui) to the app: bind results are saved and the cars are
 * bound to the push channel, messages mark a push waiting for the map home, and a tapped
 * notification opens the page named in it.
 */
public class MapbarPushManager {

	private static MapbarPushManager instance;

	public static synchronized MapbarPushManager getInstance() {
		if (instance == null) {
			instance = new MapbarPushManager();
		}
		return instance;
	}

	/** Push services start from their own SDK receivers; nothing more is needed here. */
	public void init(Context context) {
	}

	public void onBindBaiduId(Context context, String userId, String channelId) {
		InitPreferenceUtil.saveSharedData(context, "channelId", channelId);
		CVTools.getInstance().CVBindThreadStart(context, false);
	}

	public void onBindToken(Context context, String token) {
		InitPreferenceUtil.saveSharedData(context, "tokenKey", token);
		CVTools.getInstance().CVBindThreadStart(context, false);
	}

	public void onMessage(Context context, String message, String extra) {
		Configs.isPush = true;
	}

	public void onBDNotifactionClick(Context context, String title, String description, String customContent) {
		openPage(context, customContent);
	}

	public void onIXinTuiNotifactionClick(Context context, String message) {
		openPage(context, message);
	}

	/**
	 * content is JSON such as {"page":"ViolationQuery","carkey":"..."}; its page and carkey are
	 * handed to the running MapViewActivity (onNewIntent). Other content just brings the app to
	 * the front.
	 */
	private void openPage(Context context, String content) {
		Intent intent = new Intent(context, MapViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		try {
			if (content != null) {
				JSONObject json = new JSONObject(content);
				intent.putExtra("page", json.optString("page", null));
				intent.putExtra("carkey", json.optString("carkey", null));
			}
		} catch (JSONException e) {
		}
		context.startActivity(intent);
	}
}
