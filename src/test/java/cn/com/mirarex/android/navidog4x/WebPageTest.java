/*
 * Exercises the ad module's web-page screens on top of the map activity: the message box opened by
 * a deep-link intent, activity pages pushed through AdAction, the cash page that checks the user
 * token, and the page's WebViewClient link handling. The helpers read the title bar's visible
 * texts, wait for the ShadowWebView's last loadDataWithBaseURL call, and send back as a
 * down-then-up key pair. The last test covers the map-ad switch, whose answer is cached in shared
 * preferences for a day, and the voice-button switch on the map home. MapViewEvent's history size
 * tells the tests which screens were left and which stayed.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import cn.com.mirarex.android.navidog4x.ad.action.AdAction;
import cn.com.mirarex.android.navidog4x.ad.view.ActivityConfigurationContent;
import cn.com.mirarex.android.navidog4x.ad.view.MapActivityButtonSetter;
import cn.com.mirarex.android.navidog4x.ad.view.MapOldADSwitchSetter;
import cn.com.mirarex.android.navidog4x.ad.view.MapVoiceButtonSetter;
import cn.com.mirarex.android.navidog4x.ad.view.WQADWebViewEvent;
import cn.com.mirarex.android.navidog4x.ad.view.WebViewEvent;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.option.view.MapbarJavaScript;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;
import cn.com.mirarex.android.navidog4x.util.AndroidUtil;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.framework.struct.ViewPara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The ad module's web page screens, their link handling, and the map-ad and voice-button switches. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppRunner {
	private String title() {
		// Joining the visible texts into one string lets a single contains check find any part of
		// the title bar.
		return AppRunner.visibleTexts(activity.findViewById(R.id.option_top_layout)).toString();
	}

	private WebView page() {
		// The message box and the activity pages both render into this web view id.
		return activity.findViewById(R.id.chinesepoker_webview);
	}

	/** The page the web view shows once the stand-in server has answered. */
	private ShadowWebView.LoadDataWithBaseURL shownPage(final String baseUrlPart) throws Exception {
		final ShadowWebView web = shadowOf(page());
		// The page arrives as data with a base URL once the server replies, and an earlier page
		// may still be the last load. Matching part of the base URL, such as "detail.html" after a
		// "list.html" page, therefore picks out the expected page.
		AppRunner.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null
				&& web.getLastLoadDataWithBaseURL().baseUrl.contains(baseUrlPart));
		return web.getLastLoadDataWithBaseURL();
	}

	private void back() {
		// Unlike SearchTest's back, which calls onKeyDown, this sends the full press through
		// dispatchKeyEvent, so the activity's normal key routing decides who handles it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void openMessageBox() throws Exception {
		// newIntent delivers the intent to the running activity. Its "page" extra names the screen
		// to open.
		controller.newIntent(new Intent(activity, MapViewActivity.class).putExtra("page", "MessageBox"));
		AppRunner.idleUntil(() -> activity.getCurrViewEvent().getTopViewEvent() instanceof WebViewEvent);
	}

	@Test
	public void messageBoxDeepLinkShowsThePageAndBackGoesThroughItsHistory() throws Exception {
		// Saved so the test can check that leaving restores the orientation the screen found when
		// it opened.
		int orientation = activity.getRequestedOrientation();
		openMessageBox();
		assertTrue(title(), title().contains("消息盒子"));
		assertEquals(View.GONE, activity.findViewById(R.id.chinesepoker_bottom_layout).getVisibility());
		// While open, the screen locks the orientation to NOSENSOR.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, activity.getRequestedOrientation());

		// the placeholders are filled; the stand-in lists the messages of my city (北京市, from my
		// position) and of all cities
		ShadowWebView.LoadDataWithBaseURL shown = shownPage("list.html");
		// The base URL carries the channel and version code the app reports, plus the current city
		// as an encoded parameter. This shows the URL placeholders were filled from live values.
		assertTrue(shown.baseUrl, shown.baseUrl.contains("channel=" + NaviApplication.getInstance().getChannel()
				+ "&version=" + AndroidUtil.getAppVersionCode(activity) + "&city=%E5%8C%97%E4%BA%AC%E5%B8%82"));
		assertTrue(shown.data.contains("北京限行提醒") && shown.data.contains("欢迎使用消息盒子"));
		assertFalse(shown.data.contains("上海"));

		// the page's script sets the title and the right button; the button calls the page's script
		MapbarJavaScript script = (MapbarJavaScript) shadowOf(page()).getJavascriptInterface("mapbar");
		script.setTitle("北京限行提醒");
		script.setTitleRightText("分享");
		// The script's calls update the title bar asynchronously, so the test waits for the
		// right-button text before checking the title.
		AppRunner.idleUntil(() -> title().contains("分享"));
		assertTrue(title(), title().contains("北京限行提醒"));
		activity.findViewById(R.id.wg_super_right).performClick();
		// The right button runs the page's handler by loading a javascript: URL into the same web
		// view.
		assertEquals("javascript:onTitleRightClick();", shadowOf(page()).getLastLoadedUrl());

		// back goes through the page history (kept by the web engine) first: the focused page gets
		// the key before the screen (Robolectric's web view takes no focus, so the key is given to it)
		shadowOf(page()).pushEntryToHistory("list");
		shadowOf(page()).pushEntryToHistory("detail");
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two history entries, the first back press goes back once and is consumed. The
		// second press finds nothing to go back to and returns false, which leaves the key to the
		// screen.
		assertTrue(page().onKeyDown(KeyEvent.KEYCODE_BACK, down));
		assertEquals(1, shadowOf(page()).getGoBackInvocations());
		assertFalse(page().onKeyDown(KeyEvent.KEYCODE_BACK, down));
		// then the screen leaves and restores the orientation
		back();
		assertEquals(0, MapViewEvent.getHistorySize());
		// After leaving, the map home's event is on top again.
		assertEquals(Configs.mapViewEvent, activity.getCurrViewEvent().getTopViewEvent());
		assertEquals(orientation, activity.getRequestedOrientation());
	}

	@Test
	public void mapAdCheckboxSwitchesTheActivityButtonAndIsSaved() throws Exception {
		// The setter is a shared instance. The test clears its page URL at the end, so later tests
		// start without this page.
		MapActivityButtonSetter setter = MapActivityButtonSetter.getMyActivity1Instance();
		ActivityConfigurationContent content = setter.getConfigurationContent();
		content.setActivityTitle("活动");
		content.setPageUrl("http://life.vendor.example/w/3in1/list.html");
		ViewPara vp = new ViewPara();
		vp.actionType = 7;
		vp.obj = content;
		// Action type 7 opens the page screen with the bottom checkbox checked here; the last test
		// uses type 8, which opens a WQADWebViewEvent instead.
		Configs.mapViewEvent.sendActionAndPushHistory(vp, AdAction.class);
		CheckBox box = activity.findViewById(R.id.chinesepoker_bottom_check);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertTrue(box.isChecked() && setter.isShow());

		box.performClick();
		assertFalse(setter.isShow());
		// Unchecking turns the setter off and saves the choice. The read defaults to true, so a
		// preference that was never written would fail the assert.
		assertFalse(InitPreferenceUtil.readSharedBoolean(activity, "showActivityKey", true));
		content.setPageUrl(null);
	}

	@Test
	public void linksGoToTheMapOutsideOrAreFetchedAndFailuresShowTheErrorPage() throws Exception {
		openMessageBox();
		shownPage("list.html");
		// The client is taken from the shadow so its URL rules can be called directly with test
		// links.
		WebViewClient client = shadowOf(page()).getWebViewClient();
		// geo: the web view's own
		assertFalse(client.shouldOverrideUrlLoading(page(), "geo:39.9,116.4"));
		// guid: opened outside without the guid
		assertTrue(client.shouldOverrideUrlLoading(page(), "http://life.vendor.example/a?x=1&guid=g&y=2"));
		Intent outside = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://life.vendor.example/a?x=1&y=2", outside.getDataString());
		// other links: fetched with od and ver forced, and shown
		assertTrue(client.shouldOverrideUrlLoading(page(), "http://life.vendor.example/w/3in1/detail.html?id=2&od=3"));
		ShadowWebView.LoadDataWithBaseURL shown = shownPage("detail.html");
		// Worked case: id=2 is kept, od=3 is replaced by od=0_0, and ver=2_1_1 is appended.
		assertEquals("http://life.vendor.example/w/3in1/detail.html?id=2&od=0_0&ver=2_1_1", shown.baseUrl);
		assertTrue(shown.data.contains("明日尾号3和8限行"));
		// parameters whose names end in od or ver are kept
		client.shouldOverrideUrlLoading(page(), "http://life.vendor.example/w/3in1/detail.html?id=2&period=3&server=a");
		// period and server end in od and ver but are kept as they are, and the forced od and ver
		// are still appended at the end.
		assertEquals("http://life.vendor.example/w/3in1/detail.html?id=2&period=3&server=a&od=0_0&ver=2_1_1",
				shownPage("period=3").baseUrl);
		// a page the server does not have: the bundled error page
		client.shouldOverrideUrlLoading(page(), "http://life.vendor.example/w/3in1/detail.html?id=99");
		// A failed fetch loads the bundled asset by URL instead of data, so the shadow's last
		// loaded URL is checked.
		AppRunner.idleUntil(() -> "file:///android_asset/error.html".equals(shadowOf(page()).getLastLoadedUrl()));
		// Opening the asset proves the error URL points at a file that ships with the app.
		assertNotNull(activity.getAssets().open("error.html"));
	}

	@Test
	public void cashPageChecksTheUserTokenAndAStaleOneSignsOut() throws Exception {
		// Logs in with a token that the server will reject.
		UserCenter.loginUser("u1", "stale-token", "13800000000", "pw");
		ActivityConfigurationContent content = new ActivityConfigurationContent();
		content.setActivityTitle("赚吧");
		content.setPageUrl(URLConfigs.TAKE_CASHVIEW_URL + "?channel=" + Config.GAIN_TRINITY + "&userid=u1&token=stale-token");
		content.setMapAdCheckBoxShow(false);
		ViewPara vp = new ViewPara();
		vp.actionType = 7;
		vp.obj = content;
		Configs.mapViewEvent.sendActionAndPushHistory(vp, AdAction.class);
		// The page first shows with the user id, then the token check fails and signs the user out
		// in the background.
		assertTrue(shownPage("index.html").data.contains("提现账户：u1"));
		AppRunner.idleUntil(() -> !UserCenter.isLogin());
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		// the login page opened over the cash page; back shows the cash page again
		assertEquals(2, MapViewEvent.getHistorySize());
		back();
		assertTrue(activity.getCurrViewEvent().getTopViewEvent() instanceof WebViewEvent);
		assertTrue(page().isShown());
	}

	@Test
	public void adPageShowsItsPageAndBackRestoresTheOrientation() throws Exception {
		// Saved to compare with the orientation after the title bar's back button is clicked.
		int orientation = activity.getRequestedOrientation();
		ActivityConfigurationContent content = new ActivityConfigurationContent();
		content.setActivityTitle("广告");
		content.setPageUrl("http://ad.vendor.example/page.html");
		ViewPara vp = new ViewPara();
		vp.actionType = 8;
		vp.obj = content;
		Configs.mapViewEvent.sendActionAndPushHistory(vp, AdAction.class);
		assertTrue(activity.getCurrViewEvent().getTopViewEvent() instanceof WQADWebViewEvent);
		assertTrue(title(), title().contains("广告"));
		WebView ad = activity.findViewById(R.id.wqad_web_view);
		assertEquals("http://ad.vendor.example/page.html", shadowOf(ad).getLastLoadedUrl());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, activity.getRequestedOrientation());

		// The title bar's back button leaves the screen just as the back key does.
		activity.findViewById(R.id.wg_super_back).performClick();
		assertEquals(0, MapViewEvent.getHistorySize());
		assertEquals(orientation, activity.getRequestedOrientation());
	}

	@Test
	public void mapAdSwitchAsksAtMostOnceADayAndVoiceSwitchUpdatesTheMapHome() throws Exception {
		// start-up asked the stand-in ad server, which says on
		AppRunner.idleUntil(() -> InitPreferenceUtil.readSharedLong(activity, "MAP_AD_SAVE_TIME") > 0);
		assertTrue(MapOldADSwitchSetter.getInstance().getSwitch());
		// within a day the saved answer stands; after a day the server is asked again
		long hour = 3600000L;
		InitPreferenceUtil.saveSharedBoolean(activity, "SP_KEY_SWITCH", false);
		InitPreferenceUtil.saveSharedLong(activity, "MAP_AD_SAVE_TIME", System.currentTimeMillis() - hour);
		// The saved answer is false and only an hour old, so init keeps it without asking the
		// server. The sleep gives any background request time to finish before idling; a request
		// would have turned the switch on and failed the assert.
		MapOldADSwitchSetter.getInstance().init();
		Thread.sleep(300);
		AppRunner.idleUntil(() -> true);
		assertFalse(MapOldADSwitchSetter.getInstance().getSwitch());
		// A save time 25 hours old is past a day, so init asks again and the server's on answer
		// replaces the saved false.
		InitPreferenceUtil.saveSharedLong(activity, "MAP_AD_SAVE_TIME", System.currentTimeMillis() - 25 * hour);
		MapOldADSwitchSetter.getInstance().init();
		AppRunner.idleUntil(() -> MapOldADSwitchSetter.getInstance().getSwitch());

		// close and open change the map home's voice button at once, without any wait.
		MapVoiceButtonSetter.close();
		assertEquals(View.GONE, activity.findViewById(R.id.map_voice).getVisibility());
		MapVoiceButtonSetter.open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.map_voice).getVisibility());
	}
}
