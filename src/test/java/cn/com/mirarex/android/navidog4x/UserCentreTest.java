/*
 * Walks the user centre from the map home by clicking views on whichever view event is on top,
 * typing into its edit texts, pressing back and reading toasts and visible texts. Account requests
 * go to the server whose base URL is the navidog.server system property, and post calls it
 * directly to change state behind the app's back. Tests cover the entries and their targets,
 * register, login, password change and logout, token expiry, the often-data page and favourite
 * sync, online overlays, the camera dialog and the favourites limit. tearDown waits for any sync
 * and clears the user, so no test inherits a login.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.mirarex.android.navidog4x.integral.MileageManager;
import cn.com.mirarex.android.navidog4x.map.NetOverlayManager;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;
import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;
import cn.com.mirarex.android.navidog4x.user.synchro.SynchroCenter;
import cn.com.mirarex.android.navidog4x.user.view.ElectronicEyeEditDialog;
import cn.com.mirarex.android.navidog4x.user.view.NetOverlayViewEvent;
import cn.com.mirarex.android.navidog4x.user.view.UserIndexViewEvent;
import cn.com.mirarex.android.navidog4x.user.view.UserInfoViewEvent;
import cn.com.mirarex.android.navidog4x.user.view.UserLoginViewEvent;
import cn.com.mirarex.android.navidog4x.user.view.UserMoreFunctionViewEvent;
import cn.com.mirarex.android.navidog4x.user.view.UserOftenAddressViewEvent;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;

import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.struct.ViewPara;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre, the account pages with the account stand-in, the often-data page and sync. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends AppRunner {
	@After
	public void tearDown() throws Exception {
		// the sync a login started ends before the next test
		AppRunner.idleUntil(() -> !SynchroCenter.getInstance().isRunning());
		UserCenter.setUserInfo(null);
	}

	private IViewEvent top() {
		return activity.getCurrViewEvent().getTopViewEvent();
	}

	private void click(int id) {
		// Asserting performClick's result makes a view with no click listener fail at the click
		// instead of at a later check.
		assertTrue(top().getParentView().findViewById(id).performClick());
	}

	private void type(int id, String text) {
		((EditText) top().getParentView().findViewById(id)).setText(text);
	}

	private List<String> texts() {
		return AppRunner.visibleTexts(top().getParentView());
	}

	private void back() {
		// Only an ACTION_DOWN goes to the activity's onKeyDown; no key-up is sent.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private String toastAfter(Runnable action) throws Exception {
		// Resetting first means the wait ends only on a toast raised by action, not one left from
		// an earlier step.
		ShadowToast.reset();
		action.run();
		AppRunner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** From the map home: user centre → log in → register page, then registers the account. */
	private String register(String account, String pwd) throws Exception {
		activity.findViewById(R.id.map_user).performClick();
		click(R.id.user_index_login_info);
		click(R.id.user_login_register);
		type(R.id.userregister_edit_account, account);
		type(R.id.userregister_edit_pwd, pwd);
		return toastAfter(() -> click(R.id.userregister_register));
	}

	private String login(String account, String pwd) throws Exception {
		type(R.id.user_login_account, account);
		type(R.id.user_login_pwd, pwd);
		return toastAfter(() -> click(R.id.user_login_submit));
	}

	private static int post(String path, String form) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST; the form goes as UTF-8 bytes and only
		// the response code is read, which callers compare with 200 or 401.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("navidog.server") + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		return c.getResponseCode();
	}

	@Test
	public void userCentreShowsTheLoggedOutStateAndItsEntriesGoWhereTheCodeSends() throws Exception {
		activity.findViewById(R.id.map_user).performClick();
		assertTrue(top() instanceof UserIndexViewEvent);
		AppRunner.idleUntil(() -> texts().contains("新用户登录即送5元"));
		List<String> texts = texts();
		assertTrue(texts.contains("用户中心"));
		assertTrue(texts.contains("未登录"));
		assertTrue(texts.contains("积分"));
		assertTrue(texts.get(texts.size() - 1).startsWith("导航犬®"));

		click(R.id.user_index_data);
		assertTrue(top() instanceof UserOftenAddressViewEvent);
		back();
		click(R.id.user_index_about);
		assertEquals("OptionCopyRightEvent", top().getClass().getSimpleName());
		back();
		click(R.id.user_index_more);
		assertTrue(top() instanceof UserMoreFunctionViewEvent);
		assertTrue(texts().contains("更多功能"));
		back();
		click(R.id.user_index_car);
		assertTrue(top().getClass().getName().contains(".checkviolation."));
		back();
		assertTrue(top() instanceof UserIndexViewEvent);
		// web pages (AdAction 7): the message box, and the score's mileage centre
		click(R.id.user_index_message);
		assertEquals("WebViewEvent", top().getClass().getSimpleName());
		assertTrue(texts().contains("消息盒子"));
		back();
		click(R.id.user_accumulated_scores);
		assertTrue(texts().contains("积分中心"));
		back();
		assertTrue(top() instanceof UserIndexViewEvent);
		// logged out, the cash entry asks for a login first
		click(R.id.user_take_cash);
		assertTrue(top() instanceof UserLoginViewEvent);
	}

	@Test
	public void entriesWithNoScreenLeaveTheHistoryAsItWas() {
		activity.findViewById(R.id.map_user).performClick();
		// Neither click opens a screen, so one back leaves the user index for the map home with an
		// empty history and the activity not finishing.
		click(R.id.user_index_roadcamera);
		click(R.id.wg_super_right);
		assertTrue(top() instanceof UserIndexViewEvent);
		back();
		assertEquals(0, MapViewEvent.getHistorySize());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void registerLogsInAndTheAccountPageChangesPasswordAndLogsOut() throws Exception {
		// A successful register also logs in, so the index shows the account and, after a wait,
		// its credits.
		assertEquals("注册成功", register("13800000000", "secret1"));
		assertTrue(top() instanceof UserIndexViewEvent);
		// the stand-in's credits for this account
		AppRunner.idleUntil(() -> texts().contains("1234 分"));
		assertTrue(texts().contains("13800000000"));

		click(R.id.user_index_login_info);
		assertTrue(top() instanceof UserInfoViewEvent);
		type(R.id.user_info_pwd, "wrong12");
		type(R.id.user_info_new_pwd, "secret2");
		type(R.id.user_info_confirm_pwd, "secret2");
		// A wrong old password is refused and the user stays logged in; with the right one the
		// password changes.
		assertEquals("原密码不正确", toastAfter(() -> click(R.id.user_info_modify)));
		type(R.id.user_info_pwd, "secret1");
		assertEquals("密码已修改", toastAfter(() -> click(R.id.user_info_modify)));
		assertTrue(UserCenter.isLogin());

		click(R.id.user_info_logout);
		assertTrue(top() instanceof UserIndexViewEvent);
		assertTrue(texts().contains("未登录"));
		assertTrue(texts().contains("积分"));

		// the cash entry asks for a login, then goes on to the cash page
		click(R.id.user_take_cash);
		// After the change only the new password logs in, and the pending cash request then goes
		// on to the cash web page.
		assertEquals("密码不正确", login("13800000000", "secret1"));
		assertEquals("登录成功", login("13800000000", "secret2"));
		assertEquals("WebViewEvent", top().getClass().getSimpleName());
		assertTrue(texts().contains("赚吧"));
		back();
		assertTrue(top() instanceof UserIndexViewEvent);
		assertTrue(texts().contains("13800000000"));
	}

	@Test
	public void registerAndLoginRefusals() throws Exception {
		assertEquals("请输入手机号或邮箱", register("abc", "secret1"));
		type(R.id.userregister_edit_account, "13900000002");
		type(R.id.userregister_edit_pwd, "12345");
		assertEquals("密码为6到16位", toastAfter(() -> click(R.id.userregister_register)));
		type(R.id.userregister_edit_pwd, "secret1");
		assertEquals("注册成功", toastAfter(() -> click(R.id.userregister_register)));
		UserCenter.logoutUser(true);

		click(R.id.user_index_login_info);
		click(R.id.user_login_register);
		type(R.id.userregister_edit_account, "13900000002");
		type(R.id.userregister_edit_pwd, "secret1");
		assertEquals("帐号已存在", toastAfter(() -> click(R.id.userregister_register)));
		// the page's login link opens the login page
		click(R.id.ui8_userregister_login);
		assertTrue(top() instanceof UserLoginViewEvent);
		// An unknown account and a wrong password get different toasts, and neither logs in; the
		// forgot link likewise answers differently for a known and an unknown account.
		assertEquals("帐号不存在", login("13900000003", "secret1"));
		assertEquals("密码不正确", login("13900000002", "secret9"));
		assertFalse(UserCenter.isLogin());
		type(R.id.user_login_account, "13900000002");
		assertEquals("新密码已发送，请查收", toastAfter(() -> click(R.id.user_login_forgot)));
		type(R.id.user_login_account, "13900000003");
		assertEquals("帐号不存在", toastAfter(() -> click(R.id.user_login_forgot)));
	}

	@Test
	public void aTokenTheServerNoLongerKnowsIsCaughtByTheTokenCheck() throws Exception {
		register("13900000004", "secret1");
		back();
		String token = UserCenter.getToken();
		// Logs the token out on the server directly; opening the user centre then runs the token
		// check, which logs the user out, shows the toast and opens the login page.
		assertEquals(200, post("/user/logout", "token=" + token));

		ShadowToast.reset();
		activity.findViewById(R.id.map_user).performClick();
		AppRunner.idleUntil(() -> !UserCenter.isLogin());
		assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
		assertTrue(top() instanceof UserLoginViewEvent);
	}

	@Test
	public void oftenDataPageSwitchesMyPoisAndSendsItsEntries() throws Exception {
		activity.findViewById(R.id.map_user).performClick();
		click(R.id.user_index_data);
		assertTrue(texts().contains("常用数据"));
		assertTrue(texts().contains("未同步"));
		assertTrue(texts().contains("立即同步"));

		click(R.id.ui8_oftenaddress_switch);
		assertFalse(NaviApplication.getInstance().isShowMyPoi());
		click(R.id.ui8_oftenaddress_switch);
		assertTrue(NaviApplication.getInstance().isShowMyPoi());

		click(R.id.option_data_history_lay);
		assertEquals("OptionHistoryEvent", top().getClass().getSimpleName());
		back();
		// sync needs a login
		click(R.id.wg_bottombar_menu1_only);
		assertTrue(top() instanceof UserLoginViewEvent);
	}

	@Test
	public void loginSynchronisesFavouritesAndLogoutClearsWhatTheListenersClear() throws Exception {
		POIObject poi = new POIObject();
		poi.setName("公司楼下");
		poi.setLat(3990850);
		poi.setLon(11639750);
		FavoriteProviderUtil.addFavorite(activity, poi);
		register("13900000005", "secret1");
		// the login started a sync (AutoSynchroListener)
		AppRunner.idleUntil(() -> !SynchroCenter.getInstance().isRunning() && UserInfoStorage.loadUserSynchroTime() > 0);
		String token = UserCenter.getToken();

		// the server keeps the account's favourites: a sync from the often-data page brings them back
		FavoriteProviderUtil.deleteAlls(activity, 1, -1);
		click(R.id.user_index_data);
		click(R.id.wg_bottombar_menu1_only);
		AppRunner.idleUntil(() -> !SynchroCenter.getInstance().isRunning());
		assertTrue(texts().stream().anyMatch(t -> t.startsWith("上次同步时间：")));
		assertEquals("公司楼下", FavoriteProviderUtil.queryAlls(activity, 1).get(0).getName());

		// logoutUser clears the sync time, the local credits and the login info at once; the old
		// token's server-side lock is polled, and an exception from post counts as not yet.
		UserCenter.logoutUser(true);
		assertEquals(0, UserInfoStorage.loadUserSynchroTime());
		assertEquals(0, MileageManager.getTotalCreditsFromLocal(activity));
		assertNull(UserInfoStorage.loadLoginInfo());
		AppRunner.idleUntil(() -> {
			try {
				return post("/user/auth_lock/x", "token=" + token) == 401;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void onlineOverlayPageShowsTheTappedItemAndSharesIt() throws Exception {
		ViewPara vp = new ViewPara();
		vp.actionType = 24584;
		vp.obj = new NetOverlayManager.NetOverlayType("停车场", "parking");
		// Sends a NetOverlayType straight to UserAction from the map home; the page is titled with
		// the type's name and the map entries hide once it shows.
		Configs.mapViewEvent.sendActionAndPushHistory(vp, UserAction.class);
		assertTrue(texts().contains("停车场"));
		View entries = activity.findViewById(R.id.map_entries);
		AppRunner.idleUntil(() -> entries.getVisibility() == View.GONE);
		View bottom = top().getParentView().findViewById(R.id.net_overlay_bottomLayout);
		assertEquals(View.GONE, bottom.getVisibility());

		// a tap on one of the items the overlay server gave for the map centre
		AppRunner.idleUntil(() -> {
			activity.onPoiSelected("王府井停车场", 11641100, 3991400);
			return bottom.getVisibility() == View.VISIBLE;
		});
		assertTrue(texts().contains("王府井停车场"));
		assertTrue(texts().contains("东城区王府井大街88号 空位12"));
		click(R.id.btn_share);
		Intent share = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		// The started intent carries the share intent in EXTRA_INTENT, and its text starts with
		// the item's name.
		assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("王府井停车场"));

		back();
		assertEquals(View.VISIBLE, entries.getVisibility());
		// Back restores the map entries, and the manager no longer selects an item at those
		// coordinates.
		assertFalse(NetOverlayManager.getInstance().onItemSelected(11641100, 3991400));
	}

	@Test
	public void morePageListsTheOnlineOverlaysAndARowOpensItsType() throws Exception {
		activity.findViewById(R.id.map_user).performClick();
		click(R.id.user_index_more);
		assertTrue(texts().containsAll(List.of("停车场", "加油站")));
		// The more page's rows carry each overlay type's key as their view tag, so findViewWithTag
		// picks the gas row.
		assertTrue(top().getParentView().findViewWithTag("gas").performClick());
		assertTrue(top() instanceof NetOverlayViewEvent);
		assertTrue(texts().contains("加油站"));
		// the server's gas items around the map centre are shown: one can be tapped
		View bottom = top().getParentView().findViewById(R.id.net_overlay_bottomLayout);
		AppRunner.idleUntil(() -> {
			activity.onPoiSelected("中石化前门加油站", 11639600, 3989700);
			return bottom.getVisibility() == View.VISIBLE;
		});
		assertTrue(texts().contains("中石化前门加油站"));
	}

	@Test
	public void userCameraDialogChecksTheNameAndAddsOnce() throws Exception {
		AtomicInteger added = new AtomicInteger();
		// The callback runs once per successful add; the counter shows that a refused duplicate
		// does not call it again.
		ElectronicEyeEditDialog.show(activity, new Point(11639750, 3990850), true, () -> added.incrementAndGet());
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = dialog.findViewById(R.id.roadcamer_dialog_name);
		android.widget.TextView speed = dialog.findViewById(R.id.roadcamera_dialog_speed);
		// Add stays disabled until a type is picked; picking the speed type and then add fills the
		// speed field with 70.
		assertFalse(dialog.findViewById(R.id.roadcamera_dialog_add).isEnabled());
		dialog.findViewById(R.id.electronic_eye_type_speed).performClick();
		dialog.findViewById(R.id.roadcamera_dialog_add).performClick();
		assertEquals("70", speed.getText().toString());

		// 32 characters are refused and 31 accepted; a second confirm at the same point is refused
		// as a duplicate.
		name.setText("12345678901234567890123456789012");
		assertEquals("电子眼名称过长", toastAfter(() -> dialog.findViewById(R.id.wg_dialog_confirm).performClick()));
		name.setText("1234567890123456789012345678901");
		assertEquals("您已成功添加电子眼", toastAfter(() -> dialog.findViewById(R.id.wg_dialog_confirm).performClick()));
		assertEquals(1, added.get());
		assertEquals("此位置已经添加电子眼，请删除后再添加",
				toastAfter(() -> dialog.findViewById(R.id.wg_dialog_confirm).performClick()));
		assertEquals(1, added.get());
	}

	@Test
	public void favouritesOverTheServersLimitAreToldOnTheOftenDataPage() throws Exception {
		// Inserts 51 favourites, one more than the dialog's limit of 50, before registering; the
		// login's sync leaves the sync time at 0, and the manual sync shows the limit dialog while
		// the page still reads not synced.
		for (int i = 0; i < 51; i++) {
			POIObject poi = new POIObject();
			poi.setName("收藏" + i);
			poi.setLat(3990000 + i);
			poi.setLon(11639000);
			FavoriteProviderUtil.insertPoiData(activity, poi, 1, 1);
		}
		register("13900000006", "secret1");
		AppRunner.idleUntil(() -> !SynchroCenter.getInstance().isRunning());
		assertEquals(0, UserInfoStorage.loadUserSynchroTime());
		click(R.id.user_index_data);
		click(R.id.wg_bottombar_menu1_only);
		AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("　　我们现在只支持收藏50条数据，请删除部分数据后再同步。"));
		assertTrue(texts().contains("未同步"));
	}
}
