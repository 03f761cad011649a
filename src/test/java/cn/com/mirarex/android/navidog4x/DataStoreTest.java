/*
 * Drives the offline data store of the running map activity through Robolectric. Before start it
 * sets a device id and writes an old map file; before each test it waits for the catalogue files.
 * Each test then clicks store rows, the activation form or one of the two pay flows, and checks
 * row texts, toasts, dialogs and DataManager's state. Rows are found by a label that starts with
 * the package name and a space, which row and button rely on. tearDown turns off the paid switches
 * on PayActivity and WXAPIFactory, so a paid answer set by one test does not carry into the next.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.mirarex.android.navidog4x.ad.view.WebViewEvent;
import cn.com.mirarex.android.navidog4x.datastore.action.DataStoreAction;
import cn.com.mirarex.android.navidog4x.datastore.module.DataManager;
import cn.com.mirarex.android.navidog4x.datastore.module.DataNotificationManager;
import cn.com.mirarex.android.navidog4x.datastore.module.OnDataStateChangedListener;
import cn.com.mirarex.android.navidog4x.datastore.module.enumDataManagerState;
import cn.com.mirarex.android.navidog4x.datastore.view.DataHelperViewEvent;
import cn.com.mirarex.android.navidog4x.datastore.view.DataStoreViewEvent;
import cn.com.mirarex.android.navidog4x.paystore.view.PayMainViewEvent;

import com.ellaza.android.base.TestHelper;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.tpapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The offline data store: catalogue, free downloads, activation code and buying a package. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest extends AppRunner {
	/**
	 * Grants the phone-state permission so the app may read the id that setImei gives the shadowed
	 * TelephonyManager.
	 */
	@Override
	protected void beforeStart() throws Exception {
		// a well-formed device id, and an installed Shanghai map older than the server's (201312)
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		setImei("86012345678901");
		// The parent folders are made first because FileOutputStream does not create directories
		// that do not exist.
		File old = new File(Environment.getExternalStorageDirectory(), "mapbar/cn/shanghai.pvf");
		old.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(old)) {
			out.write("version=201301;dataVersion=NBD6\n".getBytes("UTF-8"));
		}
	}

	/**
	 * Without this wait a test could open the store before the start-up fetch has written its
	 * files, and see no rows.
	 */
	@Before
	public void setUp() throws Exception {
		// the catalogue and pay types are fetched at start-up and kept in the files folder
		AppRunner.idleUntil(() -> new File(activity.getFilesDir(), "datastore_data.json").exists()
				&& new File(activity.getFilesDir(), "datastore_other_data.json").exists()
				&& new File(activity.getFilesDir(), "datastore_payinfo.json").exists());
	}

	@After
	public void tearDown() {
		PayActivity.setPaid(false);
		WXAPIFactory.setPaid(false);
	}

	/**
	 * Sets the id the shadowed TelephonyManager hands out; a test may call it again midway, as the
	 * malformed-code test does, and the next register then reads the new id.
	 */
	private static void setImei(String imei) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(imei);
	}

	private View page() {
		return activity.findViewById(R.id.page_area);
	}

	/**
	 * Only texts under the page area are collected, so the helpers below never see text outside
	 * the current screen.
	 */
	private List<String> texts() {
		return AppRunner.visibleTexts(page());
	}

	/**
	 * Returns the first visible text that starts with the name and a space, or null when none
	 * does; row("北京") gives "北京  489KB  201312  未下载", and the space keeps a name from matching a
	 * longer name that begins with it.
	 */
	private String row(String name) {
		for (String text : texts()) {
			if (text.startsWith(name + " ")) {
				return text;
			}
		}
		return null;
	}

	/** The button of the row of package name with the given word. */
	private Button button(String name, String word) {
		ViewGroup rows = activity.findViewById(R.id.datastore_rows);
		// Each child of datastore_rows is taken as a row whose first child is the label and whose
		// later children are buttons; the casts throw ClassCastException if a row holds any other
		// kind of view.
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			if (((TextView) row.getChildAt(0)).getText().toString().startsWith(name + " ")) {
				for (int j = 1; j < row.getChildCount(); j++) {
					if (((Button) row.getChildAt(j)).getText().toString().equals(word)) {
						return (Button) row.getChildAt(j);
					}
				}
			}
		}
		// Throwing with the current texts makes a lookup that finds nothing fail with a readable
		// message, instead of a NullPointerException at the click.
		throw new AssertionError("no " + word + " for " + name + " in " + texts());
	}

	/**
	 * Sends action type 1001 to DataStoreAction from the map home and pushes it on the history;
	 * the check makes sure the store is on top before any row lookup.
	 */
	private void openStore() {
		ViewPara para = new ViewPara();
		para.setActionType(1001);
		Configs.mapViewEvent.sendActionAndPushHistory(para, DataStoreAction.class);
		assertTrue(activity.getCurrViewEvent().getTopViewEvent() instanceof DataStoreViewEvent);
	}

	@Test
	public void catalogueFromTheServerListsThePackagesAndReachesTheStateListener() throws Exception {
		openStore();
		List<String> texts = texts();
		assertTrue(texts.toString(), texts.contains("所有数据 (4)"));
		assertEquals("北京  489KB  201312  未下载", row("北京"));
		assertTrue(row("深圳市").endsWith("未下载"));
		assertTrue(row("普通版电子眼").contains("201312  未下载"));
		assertTrue(row("增强版电子眼") != null && row("基础数据") != null);
		// The overall state is Update, which matches the older Shanghai file installed before
		// start.
		assertEquals(enumDataManagerState.Update, DataManager.getDataState());
		// a change of state reaches MapViewActivity's listener, which marks the navi state inited
		NaviStateInit.isSuccess = false;
		button("深圳市", "下载").performClick();
		assertTrue(NaviStateInit.isSuccess);
		// The download is waited out before deleting, so the delete acts on a finished package and
		// its row goes back to its first state.
		AppRunner.idleUntil(() -> row("深圳市").endsWith("已下载"));
		button("深圳市", "删除").performClick();
	}

	@Test
	public void dataNotificationOpensTheStoreDirectlyAtStart() throws Exception {
		// The running activity goes through pause, stop and destroy before the new one is built
		// with the notification extra; controller and activity are then set to the new one,
		// because every helper reads those fields.
		controller.pause().stop().destroy();
		Intent intent = new Intent(activity, MapViewActivity.class).putExtra(DataNotificationManager.KEY_NOTIFY, "1");
		controller = Robolectric.buildActivity(MapViewActivity.class, intent).setup();
		activity = controller.get();
		AppRunner.draw(activity.findViewById(R.id.adView));
		// The store opens from the notification extra during start-up, so the test waits for it
		// instead of calling openStore.
		AppRunner.idleUntil(() -> activity.getCurrViewEvent() != null
				&& activity.getCurrViewEvent().getTopViewEvent() instanceof DataStoreViewEvent);
		assertEquals("北京  489KB  201312  未下载", row("北京"));
	}

	@Test
	public void freePackageDownloadsWithProgressPausesResumesAndIsDeleted() throws Exception {
		openStore();
		final List<String> seen = new ArrayList<String>();
		final MapViewActivity shown = activity;
		// On each refresh the listener records the current 广东省 row. On a state change it swaps
		// that last entry for the state name plus the row, so a refresh read as "广东省  879KB
		// 201312  下载中 0%" becomes "Loading 广东省  879KB  201312  下载中 0%". The listener is not
		// removed in this test. If the activity field no longer holds the activity opened here, it
		// adds null instead of reading views.
		DataManager.addOnDataManagerStateListener(new OnDataStateChangedListener() {
			public void onStateChanged(enumDataManagerState state) {
				onRefreshChanged();
				seen.add(state + " " + seen.remove(seen.size() - 1));
			}

			public void onRefreshChanged() {
				seen.add(shown == activity ? row("广东省") : null);
			}
		});
		// one download at a time: Shenzhen waits behind Guangdong, and is paused while waiting
		button("广东省", "下载").performClick();
		button("深圳市", "下载").performClick();
		assertTrue(row("深圳市").endsWith("等待下载"));
		button("深圳市", "暂停").performClick();
		// Shenzhen was paused before any of it was fetched, so it shows 0%.
		assertEquals("深圳市  264KB  201312  已暂停 0%", row("深圳市"));
		// The manager stays Loading while Guangdong downloads, even though the other package is
		// paused.
		assertEquals(enumDataManagerState.Loading, DataManager.getDataState());
		AppRunner.idleUntil(() -> row("广东省").endsWith("已下载"));
		// Once Guangdong is done, the paused Shenzhen left behind it makes the overall state
		// Pause.
		assertEquals(enumDataManagerState.Pause, DataManager.getDataState());
		File map = new File(Environment.getExternalStorageDirectory(), "mapbar/cn/guangdong.pvf");
		// This checks the length of the file written to storage, not the size the row lists.
		assertEquals(400000, map.length());
		assertTrue(seen.toString(), seen.contains("Loading 广东省  879KB  201312  下载中 0%"));
		// The regex accepts 1% to 99% and rejects 0% and 100%, so at least one recorded row must
		// show progress partway through the download.
		boolean partway = false;
		for (String s : seen) {
			partway |= s != null && s.matches(".*下载中 [1-9][0-9]?%");
		}
		assertTrue(seen.toString(), partway);

		// Pressing 下载 again on the paused Shenzhen resumes it, now that nothing else is
		// downloading.
		button("深圳市", "下载").performClick();
		AppRunner.idleUntil(() -> row("深圳市").endsWith("已下载"));
		button("深圳市", "删除").performClick();
		button("广东省", "删除").performClick();
		assertTrue(row("广东省").endsWith("未下载"));
		// Deleting removes the file from storage as well as changing the row's status.
		assertFalse(map.exists());
	}

	@Test
	public void olderInstalledFileIsFlaggedAndUpdated() throws Exception {
		openStore();
		// The row is flagged because the installed file's version is below the catalogue's.
		assertTrue(row("上海").endsWith("有更新"));
		assertTrue(DataManager.isUpdateData());
		button("上海", "更新").performClick();
		AppRunner.idleUntil(() -> row("上海").endsWith("已下载"));
		// After the update the file holds the downloaded data, not the one short line written
		// before start.
		assertEquals(180000, new File(Environment.getExternalStorageDirectory(), "mapbar/cn/shanghai.pvf").length());
		button("上海", "删除").performClick();
	}

	/**
	 * The activation link on the store leads to DataHelperViewEvent, which holds the four code
	 * boxes.
	 */
	private void openActivation() {
		openStore();
		activity.findViewById(R.id.datastore_active).performClick();
		assertTrue(activity.getCurrViewEvent().getTopViewEvent() instanceof DataHelperViewEvent);
	}

	/**
	 * Fills the four boxes in order and presses register; code must have at least four entries, or
	 * the loop throws ArrayIndexOutOfBoundsException.
	 */
	private void register(String... code) {
		int[] ids = { R.id.datahelper_code1, R.id.datahelper_code2, R.id.datahelper_code3, R.id.datahelper_code4 };
		for (int i = 0; i < ids.length; i++) {
			((EditText) activity.findViewById(ids[i])).setText(code[i]);
		}
		activity.findViewById(R.id.datahelper_register).performClick();
	}

	@Test
	public void wellFormedActivationCodeIsRefusedByTheServer() throws Exception {
		openActivation();
		register("ABCD", "EFGH", "1234", "5678");
		// The code passes the screen's own checks, so the refusal comes from the server's answer;
		// the answer arrives later, so the test waits for its toast.
		AppRunner.idleUntil(() -> "激活失败: 激活码无效".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the first package is still not verified.
		assertFalse(DataManager.getAllDataPackages().get(0).isVerify());
	}

	@Test
	public void blankOrMalformedCodeAndBadImeiAreRefusedOnTheScreen() throws Exception {
		openActivation();
		// Empty boxes are caught first, with a toast and no request sent.
		register("", "", "", "");
		assertEquals("激活码不能为空，请输入激活码再进行注册", ShadowToast.getTextOfLatestToast());
		// One box holding only two characters is refused as incomplete.
		register("ABCD", "EF", "1234", "5678");
		assertEquals("激活码格式输入不全，请重新输入激活码再进行注册", ShadowToast.getTextOfLatestToast());
		// Only once the code is well formed is the device id checked, and that refusal comes in a
		// dialog rather than a toast.
		setImei("000000000000000");
		register("ABCD", "EFGH", "1234", "5678");
		assertTrue(AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
				.contains("抱歉，读取手机信息失败，暂时不能购买，请重启手机后再试"));
	}

	@Test
	public void getActivationCodeLinkOpensItsWebPage() throws Exception {
		openActivation();
		activity.findViewById(R.id.datahelper_get_code).performClick();
		assertTrue(activity.getCurrViewEvent().getTopViewEvent() instanceof WebViewEvent);
		assertTrue(AppRunner.visibleTexts(page()).contains("获取激活码"));
		// the stand-in serves the page of this device and channel (not the bundled error page)
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.chinesepoker_webview));
		AppRunner.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
		assertTrue(web.getLastLoadDataWithBaseURL().baseUrl.contains("/w/specific/specificCode.jsp?"));
		// The device line shows the id set before start, 86012345678901, grouped as
		// 860123-45-678901.
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("本机：860123-45-678901"));
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("渠道：" + NaviApplication.getInstance().getChannel()));
	}

	/** Buys Beijing by UnionPay: the pay screen, the order, the UnionPay activity and its answer. */
	private void payByUnionPay() throws Exception {
		openStore();
		button("北京", "购买").performClick();
		assertTrue(activity.getCurrViewEvent().getTopViewEvent() instanceof PayMainViewEvent);
		// The pay screen lists the package first, then the two pay types in this order.
		assertEquals("[北京, 银联支付, 微信支付]", texts().toString());
		// Pay types are found by their tag, and 4001 is the one whose click starts PayActivity
		// below.
		activity.findViewById(R.id.pay_types).findViewWithTag("4001").performClick();
		final ShadowActivity shadow = shadowOf(activity);
		// The order is placed in the background, so the test waits until an activity has been
		// started for a result.
		AppRunner.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
		Intent intent = shadow.getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("tn").startsWith("TNND"));
		// Robolectric does not run started activities. So PayActivity is built by hand with the
		// same intent and run until it finishes, and receiveResult hands its result code and data
		// back as the platform would.
		final Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		AppRunner.idleUntil(() -> pay.isFinishing());
		shadow.receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}

	@Test
	public void unionPayAnswersUnpaid() throws Exception {
		payByUnionPay();
		assertTrue(texts().contains("支付未完成: 北京"));
	}

	@Test
	public void unionPayPaidByTheTestShowsThePaidResultAndOrder() throws Exception {
		PayActivity.setPaid(true);
		payByUnionPay();
		// Five seconds of main-looper time run first, so delayed work posted after the paid answer
		// can fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AppRunner.idleUntil(() -> texts().toString().contains("支付成功: 北京"));
		// The last text must be the paid line, a newline and an order number of ND plus digits,
		// for example "支付成功: 北京\n订单号: ND123".
		assertTrue(texts().toString(), texts().get(texts().size() - 1).matches("支付成功: 北京\n订单号: ND\\d+"));
	}

	/** Buys Beijing by WeChat: the order, WeChat's sign-in answer (played here), the pay request. */
	private void payByWeChat(int errCode, String code) throws Exception {
		orderByWeChat();
		answerSignIn(errCode, code);
	}

	/**
	 * Ends once the progress dialog for WeChat pay shows, which is where the flow waits for the
	 * sign-in answer that answerSignIn then plays.
	 */
	private void orderByWeChat() throws Exception {
		openStore();
		button("北京", "购买").performClick();
		activity.findViewById(R.id.pay_types).findViewWithTag("4003").performClick();
		AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& "正在获取微信支付".equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()));
	}

	/**
	 * Puts command type 1, the error code, the code and a state string into the intent extras.
	 * Starting the app's WXEntryActivity with them delivers a sign-in response without WeChat on
	 * the device.
	 */
	private void answerSignIn(int errCode, String code) {
		Intent signIn = new Intent(activity, WXEntryActivity.class).putExtra("_wxapi_command_type", 1)
				.putExtra("_wxapi_baseresp_errcode", errCode).putExtra("_wxapi_sendauth_resp_token", code)
				.putExtra("_wxapi_sendauth_resp_state", "mapbar_weixin_login_state");
		Robolectric.buildActivity(WXEntryActivity.class, signIn).setup();
	}

	@Test
	public void weChatAnswersUnpaid() throws Exception {
		payByWeChat(0, "code1");
		// The sign-in succeeds, but WXAPIFactory is not set to paid, so the flow ends in the
		// connection-failed toast with no paid line.
		AppRunner.idleUntil(() -> "微信支付连接失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(texts().toString().contains("支付成功"));
	}

	@Test
	public void refusedWeChatSignInEndsWithThePayTasksMessage() throws Exception {
		// the user refuses (errCode -2, no code): the sign-in server gives no openid, the order fails
		payByWeChat(-2, null);
		AppRunner.idleUntil(() -> "请求服务器信息提交失败,请重新请求!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void weChatSignInWithTheServerDownEndsThePayTask() throws Exception {
		orderByWeChat();
		// the network fails after the order: the sign-in gets no openid, and the pay task ends
		String server = System.getProperty("navidog.server");
		// Port 1 on the loopback address points the app at a server that refuses connections;
		// TestHelper is initialised again so that the new property takes effect.
		System.setProperty("navidog.server", "http://127.0.0.1:1");
		TestHelper.getInstance().init();
		try {
			answerSignIn(0, "code1");
			AppRunner.idleUntil(() -> "联网失败，请确认已开通联网或检查网络状态后再试。".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// The property and TestHelper are put back even when an assertion fails, or later
			// tests would run against the dead address.
			System.setProperty("navidog.server", server);
			TestHelper.getInstance().init();
		}
	}

	@Test
	public void weChatPaidByTheTestShowsThePaidResult() throws Exception {
		WXAPIFactory.setPaid(true);
		payByWeChat(0, "code1");
		// Each poll moves the main looper on by one second, so the delayed steps of the pay flow
		// run while the test waits.
		AppRunner.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return texts().toString().contains("支付成功: 北京");
		});
		assertTrue(texts().toString(), texts().get(texts().size() - 1).matches("支付成功: 北京\n订单号: ND\\d+"));
	}
}
