/*
 * Starts the Baidu and iXinTui services and receives their callbacks. Bind ids and tokens are
 * saved, and each one starts the car-binding thread. Messages set the push flags, are remembered,
 * and are posted as a notification. Tapping either service's notification builds the same
 * MapViewActivity intent as the notification does, from the JSON in the content.
 */
package cn.com.mirarex.android.navidog4x.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.com.mirarex.android.navidog4x.Configs;
import cn.com.mirarex.android.navidog4x.MapViewActivity;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.push.ixintui.IXinTuiPushManager;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.OptionConfigShareUtil;

import com.baidu.android.pushservice.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the push services (Baidu, iXinTui) to the app: bind results are saved and the cars are
 * bound to the push channel, messages become notifications and mark a push waiting for the map
 * home, and a tapped notification opens the page named in it.
 */
public class MapbarPushManager {

	private static MapbarPushManager instance;
	private String message;

	/**
	 * Lazy singleton; synchronized so two threads cannot create two instances.
	 */
	public static synchronized MapbarPushManager getInstance() {
		if (instance == null) {
			instance = new MapbarPushManager();
		}
		return instance;
	}

	/**
	 * Starts both push services; their bind results come back to the receivers. The Baidu API key
	 * is the manifest meta-data "api_key".
	 */
	public void init(Context context) {
		// Stays null when the meta-data is missing or the lookup throws, and startWork is still
		// called with null then.
		String apiKey = null;
		try {
			apiKey = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("api_key");
		} catch (Exception e) {
		}
		PushManager.startWork(context, 0, apiKey);// 0: login by API key
		IXinTuiPushManager.getInstance().register(context);
	}

	/**
	 * Both bind callbacks save their id under their own key and then start the same
	 * CVBindThreadStart call.
	 */
	public void onBindBaiduId(Context context, String userId, String channelId) {
		InitPreferenceUtil.saveSharedData(context, "channelId", channelId);
		CVTools.getInstance().CVBindThreadStart(context, false);
	}

	public void onBindToken(Context context, String token) {
		InitPreferenceUtil.saveSharedData(context, "tokenKey", token);
		CVTools.getInstance().CVBindThreadStart(context, false);
	}

	/**
	 * Shows the message as a notification and marks it unread (the message dot); tapping it opens
	 * the page named in extra.
	 */
	public void onMessage(Context context, String message, String extra) {
		// Kept for getMessage and replaced by each new message.
		this.message = message;
		// Configs.isPush and MESSAGE_NEW are set before the notification is built, so they are set
		// even if posting fails.
		Configs.isPush = true;
		InitPreferenceUtil.saveSharedBoolean(context, OptionConfigShareUtil.MESSAGE_NEW, true);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification needs a channel. Creating the channel "push" again with the
		// same id leaves the existing one in place.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "push");
		} else {
			builder = new Notification.Builder(context);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, whose extras are replaced by the latest message's page and carkey.
		builder.setSmallIcon(R.drawable.shortcut_icon).setContentTitle(context.getString(R.string.app_name))
				.setContentText(message).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, pageIntent(context, extra),
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// The fixed id 1 makes each new push replace the previous notification instead of
		// stacking.
		nm.notify(1, builder.build());
	}

	/** The last push message. */
	public String getMessage() {
		return message;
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
		context.startActivity(pageIntent(context, content));
	}

	private Intent pageIntent(Context context, String content) {
		Intent intent = new Intent(context, MapViewActivity.class);
		// NEW_TASK allows starting from a non-activity context such as a receiver. SINGLE_TOP
		// delivers to an existing top MapViewActivity through onNewIntent instead of creating
		// another.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		try {
			// A null content, or content that is not a JSON object, leaves the intent without
			// extras. A missing key puts a null extra, because optString falls back to null.
			if (content != null) {
				JSONObject json = new JSONObject(content);
				intent.putExtra("page", json.optString("page", null));
				intent.putExtra("carkey", json.optString("carkey", null));
			}
		} catch (JSONException e) {
		}
		return intent;
	}
}
