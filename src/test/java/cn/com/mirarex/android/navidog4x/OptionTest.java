/*
 * Tests the option module's screens by sending OptionAction action types from the map home or from
 * the screen on top. It then reads the top view event, its visible texts, toasts, dialogs, sent
 * intents and broadcasts, and the stored favourites and often addresses. Every helper goes through
 * top(), so each step sees whatever screen the last push or back left on top. texts() idles the
 * main looper first so that pending refreshes are drawn. One test registers a recording
 * RouteAction to capture the route screens the detail would send, and the detail and nearby checks
 * wait for search answers.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.option.view.OptionDetailViewEvent;
import cn.com.mirarex.android.navidog4x.option.view.OptionFavoriteEvent;
import cn.com.mirarex.android.navidog4x.option.view.OptionOftenAdressEvent;
import cn.com.mirarex.android.navidog4x.option.view.OptionDisclaimerView;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;
import cn.com.mirarex.android.navidog4x.util.db.OftenAddressSetter;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The option module's screens, reached from the map home as the app sends them. */
@RunWith(RobolectricTestRunner.class)
public class OptionTest extends AppRunner {
	private ViewEventAbs top() {
		return (ViewEventAbs) activity.getCurrViewEvent().getTopViewEvent();
	}

	/**
	 * Idles the main looper before reading, so texts set by posted work are already on screen.
	 */
	private List<String> texts() {
		shadowOf(Looper.getMainLooper()).idle();
		return AppRunner.visibleTexts(top().getParentView());
	}

	/**
	 * Pushes the action onto the history from the given view event, so opening from top() stacks
	 * one screen on another.
	 */
	private void open(ViewEventAbs from, int actionType, Object obj) {
		ViewPara vp = new ViewPara();
		vp.actionType = actionType;
		vp.obj = obj;
		from.sendActionAndPushHistory(vp, OptionAction.class);
	}

	private void click(int id) {
		top().getParentView().findViewById(id).performClick();
	}

	private void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Takes latitude before longitude. For poi("鼓楼", 3994000, 11639000), the route end later reads
	 * Point(11639000, 3994000), longitude first.
	 */
	private static POIObject poi(String name, int lat, int lon) {
		POIObject poi = new POIObject();
		poi.setName(name);
		poi.setLat(lat);
		poi.setLon(lon);
		return poi;
	}

	private static List<String> names(POIObject[] pois) {
		List<String> names = new ArrayList<String>();
		for (POIObject p : pois) {
			names.add(p.getName());
		}
		return names;
	}

	/** Favourites the shown POI under name through the star and the rename dialog. */
	private ShadowDialog favourite(String name) {
		click(R.id.iv_poi_info_favorite);
		// The star opens the rename dialog, which must be the latest dialog for the lookups below
		// to find its views.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_edit)).setText(name);
		dialog.findViewById(R.id.wg_dialog_confirm).performClick();
		// Returns the dialog's shadow so the caller can check whether it was dismissed.
		return shadowOf(dialog);
	}

	@Test
	public void poiDetailShowsTheFetchedPoiAndNavigates() throws Exception {
		// a search result without phone: the detail is fetched through the search SDK by nid
		POIObject p = poi("全聚德烤鸭店(前门店)", 3989650, 11639850);
		p.setNid("BJ001");
		p.setRegionName("北京市");
		p.setAddress("前门大街30号");
		open(Configs.mapViewEvent, 1073741846, p);
		assertTrue(top() instanceof OptionDetailViewEvent);
		AppRunner.idleUntil(() -> texts().contains("010-60100001"));
		List<String> texts = texts();
		assertTrue(texts.contains("全聚德烤鸭店(前门店)"));
		assertTrue(texts.contains("前门大街30号"));
		// The expected direction and distance are computed by FrameHelper from my location in
		// English units, and must appear exactly.
		assertTrue(texts.contains(FrameHelper.describeDirectionAndDistanceByMyLocation(p.getPoint(), FrameHelper.DistanceUnit.EN)));
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(activity.getString(R.string.ui8_loaction_encode))));

		// the location code opens its own screen (86) with the name and the code
		String code = ((TextView) top().getParentView().findViewById(R.id.tv_position_encode)).getText().toString()
				.substring(activity.getString(R.string.ui8_loaction_encode).length() + 1);
		click(R.id.ll_location_encode);
		// The location code screen shows exactly these four texts, in this order.
		assertEquals(Arrays.asList("返回", "位置编码", "全聚德烤鸭店(前门店)", code), texts());
		back();
		assertTrue(top() instanceof OptionDetailViewEvent);

		// often address slot 2 (company)
		click(R.id.option_oftenadd_company);
		// The company slot is read back at index 1 of the often-address list.
		assertEquals("全聚德烤鸭店(前门店)", FavoriteProviderUtil.queryOfenAddresses(activity, false).get(1).getName());

		// "开始导航": MapAction 1073742825 arg1 1002 plans the route to the POI
		click(R.id.option_navi_id);
		assertTrue(top() instanceof MapViewEvent);
		// The route end is the POI's longitude and latitude as a Point, longitude first.
		assertEquals(new Point(11639850, 3989650), FrameHelper.getNaviController().getRouteInfo().getRoutePoisInfo().getEndPoi().getPoint());
	}

	@Test
	public void poiDetailPageComesFromTheStandInServer() throws Exception {
		POIObject p = poi("狗不理包子(前门店)", 3989500, 11639700);
		p.setNid("BJ007");
		p.setRegionName("北京市");
		open(Configs.mapViewEvent, 1073741846, p);
		// the page answered 200 (checked before it shows), so the web part shows the stand-in's page
		View web = top().getParentView().findViewById(R.id.detail_webview_lay);
		AppRunner.idleUntil(() -> web.getVisibility() == View.VISIBLE);
		// The address is the configured server's nid.do page, with version 3.0 and the POI's nid.
		assertEquals(System.getProperty("navidog.server") + "/poi/nid.do?ver=3.0&nid=BJ007",
				shadowOf((WebView) top().getParentView().findViewById(R.id.wv_poi_detail_info)).getLastLoadedUrl());
	}

	@Test
	public void myPositionListsTheNearestSixOfEachKindAndMoreOpensNearby() throws Exception {
		// the tabs search in my position's city, which the location module fills (the platform
		// geocoder has no answers here)
		NaviApplication.getInstance().getMyPosPoi().setCity("北京市");
		open(Configs.mapViewEvent, 1073741846, NaviApplication.getInstance().getMyPosPoi());
		final ListView list = top().getParentView().findViewById(R.id.ui8_optiondetail_nearbysearch_list);
		AppRunner.idleUntil(() -> list.getVisibility() == View.VISIBLE);
		// Six rows show before any tab is chosen.
		assertEquals(6, list.getAdapter().getCount());
		click(R.id.ui8_optiondetail_nearbysearch_gas);
		// The wait is on the first row's name, not only on visibility, because the list is already
		// visible from the first search.
		AppRunner.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0
				&& ((TextView) list.getChildAt(0).findViewById(R.id.item_nearbysearch_name)).getText().toString().contains("加油站"));
		assertTrue(list.getAdapter().getCount() <= 6);
		click(R.id.ui8_optiondetail_nearbysearch_more);
		// More opens nearby on top of the detail, so the history holds two entries.
		assertEquals(2, MapViewEvent.getHistorySize());
	}

	@Test
	public void desktopShortcutNavigatesToThePoi() {
		open(Configs.mapViewEvent, 1073741846, poi("鼓楼", 3994000, 11639000));
		click(R.id.ll_shortcut_navi);
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// The install broadcast is the last one sent, after any sent at start.
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// the launcher starts the shortcut: the running map navigates to the POI
		Robolectric.buildActivity(OutCallActivity.class, shortcut).create();
		assertTrue(top() instanceof MapViewEvent);
		assertEquals(new Point(11639000, 3994000), FrameHelper.getNaviController().getRouteInfo().getRoutePoisInfo().getEndPoi().getPoint());
	}

	@Test
	public void favouriteWithATakenNameIsToldAndKeepsTheDialog() {
		open(Configs.mapViewEvent, 1073741846, poi("A", 3990000, 11640000));
		ShadowDialog first = favourite("家门口");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(first.hasBeenDismissed());

		// The second detail is pushed from the first, so both stay in the history.
		open(top(), 1073741846, poi("B", 3995000, 11645000));
		ShadowDialog second = favourite("家门口");
		assertEquals("该名字已经存在，请重新输入。", ShadowToast.getTextOfLatestToast());
		assertFalse(second.hasBeenDismissed());
		// The store still holds only one entry for this query, so the refused name did not add a
		// second.
		assertEquals(1, FavoriteProviderUtil.queryAlls(activity, 1).size());
	}

	@Test
	public void viaPointsAreAtMostThree() {
		final List<ViewPara> sent = new ArrayList<ViewPara>();
		// Registers a RouteAction whose handler stores its viewPara on each switchView instead of
		// showing a screen, so sent holds every route request in order.
		ActionControlDispatcher.getInstance().registerFunction(new RouteAction(new ViewHandleAbs() {
			public void init() {
			}

			public void pretreatUI(IActivityProxy act) {
			}

			protected Intent getIntent(IActivityProxy act) {
				return null;
			}

			public void switchView(IActivityProxy act) {
				sent.add(viewPara);
			}

			public void back(IActivityProxy act, HistoryNode node) {
			}
		}, null));
		MPoiObject a = new MPoiObject("S", "", new Point(11640000, 3990000));
		MPoiObject b = new MPoiObject("E", "", new Point(11650000, 3995000));
		// The route runs from S to E, with the via list [S, E].
		FrameHelper.getNaviController().planRoute(a, b, Arrays.asList(a, b));
		open(Configs.mapViewEvent, 1073741846, poi("V", 3991000, 11641000));
		click(R.id.ui8_optiondetail_setpass);
		POIObject[] pois = (POIObject[]) sent.get(0).obj;
		assertEquals(393225, sent.get(0).actionType);
		// The pass request carries five POIs, with V added last.
		assertEquals(5, pois.length);
		assertEquals("V", pois[4].getName());
		// start and end keep the route's other points
		click(R.id.ui8_optiondetail_setstart);
		click(R.id.ui8_optiondetail_setend);
		// Set start sends V, then E, then the route's S and E; set end sends S, then V, then S and
		// E.
		assertEquals(Arrays.asList("V", "E", "S", "E"), names((POIObject[]) sent.get(1).obj));
		assertEquals(Arrays.asList("S", "V", "S", "E"), names((POIObject[]) sent.get(2).obj));

		// Planning again with three via points makes the next pass request be refused with a
		// toast.
		FrameHelper.getNaviController().planRoute(a, b, Arrays.asList(a, b, a));
		top().goBack();
		click(R.id.ui8_optiondetail_setpass);
		assertEquals("最多只能添加三个途经点", ShadowToast.getTextOfLatestToast());
		// No fourth request was sent.
		assertEquals(3, sent.size());
	}

	@Test
	public void savingASlotLabelsThePoi() {
		open(Configs.mapViewEvent, 1073741846, poi("什刹海", 3994000, 11638000));
		// Slot button 1 fills the first address name with the POI's name.
		click(R.id.option_address_1);
		assertEquals("什刹海", ((TextView) top().getParentView().findViewById(R.id.option_address_name1)).getText().toString());
		click(R.id.option_oftenadd_home);
		// Saving into the home slot stores the label 家 at index 0.
		assertEquals("家", FavoriteProviderUtil.queryOfenAddresses(activity, false).get(0).getCustomName());
	}

	@Test
	public void oftenAddressHistoryAndFavouriteListsOpenAndDelete() {
		// Saved into slot 2, this POI is read back at index 1 and titled by that slot's label.
		OftenAddressSetter.strategy1(activity, poi("公司楼", 3990000, 11640000), 2, e -> { });
		FavoriteProviderUtil.insertPoiData(activity, poi("西单", 3991000, 11637000), 4, -1);
		// Type 1 opens often addresses, 2 destination history and 3 favourites, as the titles
		// checked below show.
		open(Configs.mapViewEvent, 1, null);
		assertTrue(texts().toString(), texts().containsAll(Arrays.asList("常用地址", "家", "单位", "公司楼", "地址1")));
		// a row opens its detail
		ListView list = top().getParentView().findViewById(R.id.option_poi_list);
		shadowOf(list).performItemClick(1);
		assertTrue(top() instanceof OptionDetailViewEvent);
		// titled by its slot's label
		assertTrue(texts().contains("公司"));
		back();
		// delete: edit, tick the row, delete
		assertTrue(top() instanceof OptionOftenAdressEvent);
		// wg_super_right is pressed once to enter edit mode and again to delete the ticked rows.
		click(R.id.wg_super_right);
		list = top().getParentView().findViewById(R.id.option_poi_list);
		shadowOf(list).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.option_list_item_checkbox)).isChecked());
		click(R.id.wg_super_right);
		// A deleted slot reads back as null rather than being removed, so the other slots keep
		// their index.
		assertNull(FavoriteProviderUtil.queryOfenAddresses(activity, false).get(1));
		assertFalse(texts().contains("公司楼"));
		back();

		open(Configs.mapViewEvent, 2, null);
		assertTrue(texts().containsAll(Arrays.asList("历史目的地", "西单")));
		back();
		open(Configs.mapViewEvent, 3, null);
		assertEquals(Arrays.asList("返回", "我的收藏", "编辑"), texts());
	}

	@Test
	public void destinationHistoryListsAPlaceOnceNewestFirst() {
		for (POIObject p : new POIObject[] { poi("鼎泰丰", 3991150, 11641000), poi("西单", 3991000, 11637000),
				poi("鼎泰丰", 3991150, 11641000) }) {
			ViewPara vp = new ViewPara();
			vp.actionType = 1073742825;
			vp.arg1 = 1002;
			vp.obj = new POIObject[] { p };
			Configs.mapViewEvent.sendActionAndPushHistory(vp, MapAction.class);
			// Back after each plan returns to the map home before the next place is sent.
			back();
		}
		open(Configs.mapViewEvent, 2, null);
		// The second visit to 鼎泰丰 leaves a single entry at the top, ahead of 西单.
		assertEquals(Arrays.asList("返回", "历史目的地", "编辑", "鼎泰丰", "西单"), texts());
	}

	@Test
	public void backToTheFavouritesRefreshesTheList() {
		POIObject p = poi("鼓楼", 3994000, 11639000);
		FavoriteProviderUtil.addFavorite(activity, p);
		open(Configs.mapViewEvent, 3, null);
		assertTrue(texts().contains("鼓楼"));
		shadowOf((ListView) top().getParentView().findViewById(R.id.option_poi_list)).performItemClick(0);
		// un-favourite in the detail, then back: OptionViewHandler.back refreshes type 3
		click(R.id.iv_poi_info_favorite);
		assertEquals("已经取消收藏", ShadowToast.getTextOfLatestToast());
		back();
		assertTrue(top() instanceof OptionFavoriteEvent);
		// After back, the favourites view is again the first child of the page area.
		assertSame(top().getParentView(), ((android.view.ViewGroup) activity.findViewById(R.id.page_area)).getChildAt(0));
		assertFalse(texts().contains("鼓楼"));
	}

	@Test
	public void versionInfoShowsVersionsAndOpensItsLinks() {
		open(Configs.mapViewEvent, 9, null);
		List<String> texts = texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("版本信息", "1.0",
				FrameHelper.getNaviController().getEngineVersion())));
		click(R.id.txt_option_website);
		// Both links start activities through the application; the website link sends a VIEW
		// intent and the hot line sends a DIAL intent.
		Intent web = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		click(R.id.txt_option_hot_line);
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
		back();
		assertSame(Configs.mapViewEvent, top());
	}

	@Test
	public void disclaimerTermsAndDontShowAgainThenVoiceCommands() {
		open(Configs.mapViewEvent, 81, null);
		assertTrue(texts().contains("免责声明"));
		click(R.id.tv_goto_service_view);
		assertTrue(texts().contains("服务条款"));
		// The disclaimer body is hidden while the terms show, and comes back after back.
		assertEquals(View.GONE, top().getParentView().findViewById(R.id.option_dis_lay).getVisibility());
		back();
		assertEquals(View.VISIBLE, top().getParentView().findViewById(R.id.option_dis_lay).getVisibility());
		((CheckBox) top().getParentView().findViewById(R.id.cbx_no_alert)).setChecked(true);
		click(R.id.btn_close_dis);
		assertSame(Configs.mapViewEvent, top());
		// The default passed to the read is true, so reading false proves that ticking the box
		// stored false.
		assertFalse(InitPreferenceUtil.readSharedBoolean(activity, OptionDisclaimerView.PRE_KEY_NO_DISCLAIMER, true));

		open(Configs.mapViewEvent, 82, null);
		assertTrue(texts().contains("语音指令"));
		assertEquals(View.VISIBLE, top().getParentView().findViewById(R.id.voice_commands_option).getVisibility());
	}

	@Test
	public void everyOtherScreenOpensWithItsTitleAndGoesBack() {
		// Each type must open a screen with exactly two visible texts, and back must return to the
		// map home; the type is the assertion message, so a failure names it.
		int[] types = { 8, 13, 14, 15, 17, 80, 85, 86, 98, 99, 100, 101, 1024, 1025, 1901 };
		for (int type : types) {
			open(Configs.mapViewEvent, type, null);
			assertNotNull(type + "", top().getParentView());
			assertEquals(type + "", 2, texts().size());
			back();
			assertSame(type + "", Configs.mapViewEvent, top());
		}
	}
}
