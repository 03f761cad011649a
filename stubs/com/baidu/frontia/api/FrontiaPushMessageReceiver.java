// Stand-in for the Baidu (Frontia) push SDK's message receiver: no push service here; it hands the push broadcasts it is given to the app's callbacks.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	/**
	 * com.baidu.android.pushservice.action.RECEIVE with method "method_bind" (error_msg, app_id,
	 * user_id, channel_id, request_id); ...action.MESSAGE (message_string,
	 * extra_extra_custom_content); ...action.notification.CLICK (notification_title,
	 * notification_content, extra_extra_custom_content).
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)
				&& "method_bind".equals(intent.getStringExtra("method"))) {
			onBind(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("app_id"),
					intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
					intent.getStringExtra("request_id"));
		} else if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
			onMessage(context, intent.getStringExtra("message_string"),
					intent.getStringExtra("extra_extra_custom_content"));
		} else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("notification_title"),
					intent.getStringExtra("notification_content"),
					intent.getStringExtra("extra_extra_custom_content"));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	/**
	 * This callback, like onDelTags, onListTags and onUnbind, is never called by this stub's
	 * onReceive, which routes only bind, message and click broadcasts; the SDK's receiver also
	 * delivers tag and unbind results.
	 */
	public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
