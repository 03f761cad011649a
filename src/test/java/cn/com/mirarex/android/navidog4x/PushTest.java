/*
 * Drives the app's push handling under Robolectric by broadcasting the intents the push SDKs send,
 * then reads what the app left behind: saved preferences, the posted notification, the activity a
 * click starts and the user-centre dot. Every push goes through broadcast, so receivers get their
 * turn before the assertions. The last test sends view and function parameters to modules that
 * have no callers and checks the map home stays on top with an empty history.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.ad.view.WebViewEvent;
import cn.com.mirarex.android.navidog4x.ecar.action.EcarAction;
import cn.com.mirarex.android.navidog4x.integral.action.MileageAction;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.obdtwo.action.OBDAction;
import cn.com.mirarex.android.navidog4x.shortcut.action.ShortcutAction;
import cn.com.mirarex.android.navidog4x.tachograph.action.TGAction;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;

import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ViewPara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push messages as the Baidu and iXinTui SDKs broadcast them, and the modules no caller sends to. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppRunner {
	/**
	 * Sends from the live activity, then calls idleUntil with an always-true condition, so any
	 * wait comes from idleUntil's own idling rather than from a check on app state.
	 */
	private void broadcast(Intent intent) throws Exception {
		activity.sendBroadcast(intent);
		AppRunner.idleUntil(() -> true);
	}

	@Test
	public void bindResultsAreSavedAndBindTheCarsToTheServer() throws Exception {
		// a failed Baidu bind saves nothing
		broadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
				.putExtra("error_msg", 30607).putExtra("user_id", "u1").putExtra("channel_id", "c1"));
		// A non-zero error_msg must store neither the channel id nor the bind flag.
		assertEquals("", InitPreferenceUtil.readSharedData(activity, "channelId"));
		assertFalse(InitPreferenceUtil.readSharedBoolean(activity, "bindSucc", false));

		broadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
				.putExtra("error_msg", 0).putExtra("user_id", "u2").putExtra("channel_id", "c2"));
		// With error_msg 0 the channel id is stored at once; bindSucc comes later, so the next
		// line polls for it instead of asserting.
		assertEquals("c2", InitPreferenceUtil.readSharedData(activity, "channelId"));
		// the car binding with the new channel reached the bind server
		AppRunner.idleUntil(() -> InitPreferenceUtil.readSharedBoolean(activity, "bindSucc", false));

		// A RESULT broadcast whose command is register stores its ADDITION extra as tokenKey.
		broadcast(new Intent("com.ixintui.action.RESULT").putExtra("com.ixintui.COMMAND", "register")
				.putExtra("com.ixintui.ADDITION", "t3"));
		assertEquals("t3", InitPreferenceUtil.readSharedData(activity, "tokenKey"));
	}

	@Test
	public void messageBecomesANotificationThatOpensItsPage() throws Exception {
		broadcast(new Intent("com.ixintui.action.MESSAGE").putExtra("com.ixintui.MESSAGE", "您有一条新消息")
				.putExtra("com.ixintui.ADDITION", "{\"page\":\"MessageBox\"}"));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("您有一条新消息", shadowOf(n).getContentText());
		// The notification's content intent must carry FLAG_IMMUTABLE, not just any flags.
		assertTrue((shadowOf(n.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

		// tapping it: the map home shows the message and the message box opens
		controller.newIntent(shadowOf(n.contentIntent).getSavedIntent());
		// The page value in the ADDITION JSON picks the web page; the map's push label then holds
		// the message text.
		AppRunner.idleUntil(() -> activity.getCurrViewEvent().getTopViewEvent() instanceof WebViewEvent);
		assertEquals("您有一条新消息", ((TextView) activity.findViewById(R.id.map_push)).getText().toString());

		// a notification the Baidu SDK showed itself opens the page of its custom content
		broadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
				.putExtra("extra_extra_custom_content", "{\"page\":\"ViolationQuery\",\"carkey\":\"京A12345\"}"));
		// The click broadcast starts MapViewActivity with page and carkey copied from the
		// custom-content JSON as string extras.
		Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(MapViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("ViolationQuery", open.getStringExtra("page"));
		assertEquals("京A12345", open.getStringExtra("carkey"));
	}

	@Test
	public void messageLightsTheUserCentresMessageDot() throws Exception {
		broadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", "您有一条新消息"));
		activity.findViewById(R.id.map_user).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.user_title_message_new).getVisibility());
	}

	@Test
	public void modulesWithoutCallersShowNothing() throws Exception {
		Class<?>[] actions = { OBDAction.class, EcarAction.class, ShortcutAction.class, TGAction.class,
				MileageAction.class };
		for (Class<?> action : actions) {
			ViewPara vp = new ViewPara();
			// Each module gets a ViewPara with actionType 1 and an empty FuncPara; none of them
			// may push a screen or a history entry.
			vp.actionType = 1;
			Configs.mapViewEvent.sendAction(vp, action);
			Configs.mapViewEvent.sendAction(new FuncPara(), action);
		}
		AppRunner.idleUntil(() -> true);
		assertTrue(activity.getCurrViewEvent().getTopViewEvent() instanceof MapViewEvent);
		assertEquals(0, MapViewEvent.getHistorySize());
	}
}
