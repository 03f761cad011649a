/*
 * Receives callbacks from the Baidu Frontia push SDK and passes the ones the app acts on to the
 * shared MapbarPushManager singleton. A successful bind hands on the user and channel ids.
 * Pass-through messages and notification clicks are forwarded with their arguments as received,
 * while the tag and unbind callbacks only log or do nothing. Each log line is built only when the
 * PUSH or TEMP tag is loggable at level 2.
 */
package cn.com.mirarex.android.navidog4x.push.baidu;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.push.MapbarPushManager;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.Arrays;
import java.util.List;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	public static final String CHANNEL_ID_KEY = "channelId";

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个请求是否成功及对应的appid、channelid、user_id会在这个回调中返回。
	 * */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			String responseString = "onBind errorCode=" + errorCode + " appid="
					+ appid + " userId=" + userId + " channelId=" + channelId
					+ " requestId=" + requestId;
			Log.d(LogTag.PUSH, "onBind=" + responseString);
		}
		// Only errorCode 0 counts as success; for any other code the ids are at most logged and
		// nothing reaches the manager.
		if (errorCode == 0) {
			//百度云推送账号绑定成功，将百度channelId跟服务器channel绑定；
			MapbarPushManager.getInstance().onBindBaiduId(context, userId, channelId);
		}
	}

	// 接收透传消息的函数
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// Forwarding comes before logging, so the manager gets the message whether or not the PUSH
		// tag is loggable.
		MapbarPushManager.getInstance().onMessage(context, message, customContentString);
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> onMessage: " + message
					+ " EXTRA_EXTRA = " + customContentString);
		}
	}

	// 接收通知点击的函数。
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent) {
		// The analytics event is recorded before the manager sees the click, so every click is
		// counted whatever the manager then does.
		MapNaviAnalysis.onEvent(context, "option_event", "百度云推送-点击通知");
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> ,arg1=" + title + ",arg2=" + description
					+ ",arg3=" + customContent);
		}
		MapbarPushManager.getInstance().onBDNotifactionClick(context, title,
				description, customContent);
	}

	@Override
	public void onSetTags(Context arg0, int errorCode, List<String> failTags,
			List<String> sucessTags, String requestId) {
		if (Log.isLoggable(LogTag.TEMP, 2)) {
			// This result is logged under TEMP rather than PUSH. The success list is turned into
			// an array only to format it for the log.
			Log.d(LogTag.TEMP, " -->> 设置成功的tag=" + Arrays.toString(sucessTags.toArray(new String[0])));
		}
	}

	/**
	 * Results of tag deletion and tag listing are ignored.
	 */
	@Override
	public void onDelTags(Context arg0, int errorCode, List<String> failTags,
			List<String> sucessTags, String requestId) {
	}
	
	@Override
	public void onListTags(Context arg0, int errorCode, List<String> tags,
			String requestId) {
	}
	
	/** 调用PushManager.stopWork() 后，sdk将对push server发起解绑请求，一解绑成功或失败，在这个回调中返回。*/
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// The unbind result is only logged; the manager is not told.
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			String responseString = "onUnbind errorCode=" + errorCode
					+ " requestId = " + requestId;
			Log.d(LogTag.PUSH, "onUnBind=" + responseString);
		}
	}
}
