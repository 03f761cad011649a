/*
 * Drives the search screens from the map home: the keyword start screen, the paged offline and
 * online result lists, nearby searches, suggestions, POI details, and a picker screen that opens
 * the search as a sub-view. Before the activity starts, beforeStart creates Beijing's offline data
 * files. Each helper looks up views in the parent view of the top view event. Searches finish in
 * background work, so the helpers wait with idleUntil for the top event to change. Back goes
 * straight to the activity's onKeyDown, and MapViewEvent's history size shows which screens
 * remain.
 */
package cn.com.mirarex.android.navidog4x.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.AppRunner;
import cn.com.mirarex.android.navidog4x.Configs;
import cn.com.mirarex.android.navidog4x.MapViewActivity;
import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.city.CityActivity;
import cn.com.mirarex.android.navidog4x.datastore.module.DataManager;
import cn.com.mirarex.android.navidog4x.datastore.view.DataStoreViewEvent;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.option.view.OptionDetailViewEvent;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.action.SearchAction;
import cn.com.mirarex.android.navidog4x.search.view.SCHConditionViewEvent;
import cn.com.mirarex.android.navidog4x.search.view.SCHResultViewEvent;
import cn.com.mirarex.android.navidog4x.search.view.SCHStationAndBusLineResultViewEvent;
import cn.com.mirarex.android.navidog4x.util.widget.FeatureListView;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The search and nearby screens, from the map home. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppRunner {
	@Override
	protected void beforeStart() throws Exception {
		// Beijing's offline data (map and navi files) is downloaded
		for (String name : new String[] { "beijing.pvf", "beijing.dat" }) {
			// The files are created empty. Only their presence under mapbar/cn on external storage
			// matters.
			File file = new File(Environment.getExternalStorageDirectory(), "mapbar/cn/" + name);
			// mkdirs must run first, because createNewFile throws if the parent folder is missing.
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
	}

	private ViewEventAbs top() {
		// The cast gives the helpers getParentView and refreshView on whichever screen is on top.
		return (ViewEventAbs) activity.getCurrViewEvent().getTopViewEvent();
	}

	private View screen() {
		// Scoping lookups to the top screen's view makes ids shared by several screens resolve to
		// the visible one.
		return top().getParentView();
	}

	private List<String> texts() {
		return AppRunner.visibleTexts(screen());
	}

	private void openSearch() throws Exception {
		activity.findViewById(R.id.map_search).performClick();
		AppRunner.idleUntil(() -> top() instanceof SCHConditionViewEvent);
	}

	private void type(String text) {
		((TextView) screen().findViewById(R.id.wg_edit_text)).setText(text);
	}

	/** Types key, taps search and waits for the result list. */
	private void search(String key) throws Exception {
		type(key);
		screen().findViewById(R.id.wg_edit_search).performClick();
		AppRunner.idleUntil(() -> top() instanceof SCHResultViewEvent);
	}

	private FeatureListView list(boolean online) {
		// The offline and online tabs have separate list views, and each holds its own page label.
		return (FeatureListView) screen().findViewById(online ? R.id.sch_result_online_list : R.id.sch_result_offline_list);
	}

	private String page(boolean online) {
		// The label reads current/total, so 12 results at 10 a page start as "1/2".
		return ((TextView) list(online).findViewById(R.id.sch_result_list_page)).getText().toString();
	}

	private void back() {
		// Only the down event is sent, straight to onKeyDown, so the screen's back handling runs
		// without dispatch.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void chooseCity(int row) {
		screen().findViewById(R.id.wg_edit_city).performClick();
		// The request the search screen started is taken from the shadow. Its intent is then used
		// both to build the city activity and to route the result back.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CityActivity.class.getName(), request.getComponent().getClassName());
		CityActivity city = Robolectric.buildActivity(CityActivity.class, request).setup().get();
		// The city list is the content frame's first child. Row 1 gives 上海市 and row 3 gives 天津市 in
		// these tests.
		ListView cities = (ListView) ((FrameLayout) city.findViewById(android.R.id.content)).getChildAt(0);
		cities.performItemClick(null, row, row);
		// receiveResult hands the city activity's result intent to the map activity with
		// RESULT_OK, matched to the original request.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(city).getResultIntent());
	}

	@Test
	public void startScreenShowsHistoryHotTypesAndCity() throws Exception {
		openSearch();
		List<String> t = texts();
		assertTrue(t.contains("北京市"));
		// no history yet: the history part is hidden
		assertEquals(View.GONE, screen().findViewById(R.id.ui8_keysearch_midlayout).getVisibility());
		assertTrue(t.containsAll(Arrays.asList("预订酒店", "餐饮美食", "宾馆住宿", "加油站", "附近")));
		// a search is remembered in the history, which can be cleared
		search("烤鸭");
		back();
		assertTrue(top() instanceof SCHConditionViewEvent);
		View history = screen().findViewById(R.id.ui8_keysearch_midlayout);
		assertEquals(View.VISIBLE, history.getVisibility());
		ListView rows = (ListView) screen().findViewById(R.id.ui8_keysearch_history_listview);
		// History rows are maps keyed by the searched word.
		assertTrue(((Map<?, ?>) rows.getAdapter().getItem(0)).containsKey("烤鸭"));
		screen().findViewById(R.id.ui8_keysearch_midlayout_delbtn).performClick();
		assertEquals(View.GONE, history.getVisibility());
		// the city list's choice is routed back to the screen, and the map moves there
		chooseCity(1);
		assertTrue(texts().contains("上海市"));
		// Choosing the city also moves the map to that city's point, in the map controller's
		// integer coordinates.
		assertEquals(new Point(12147370, 3123040), NaviManager.getNaviManager().getNaviMapView().getController().getMapCenter());
		// back closes the suggestions first, then the screen
		screen().findViewById(R.id.ui8_keysearch_suggest_listview).setVisibility(View.VISIBLE);
		back();
		assertTrue(top() instanceof SCHConditionViewEvent);
		back();
		assertSame(Configs.mapViewEvent, top());
	}

	private void tap(FeatureListView list, int row, int button) {
		// getView builds a fresh row for the position, so the button's handler runs without the
		// list being laid out.
		list.getWrappedAdapter().getView(row, null, list).findViewById(button).performClick();
	}

	private void clickHot(String name) {
		GridView grid = (GridView) screen().findViewById(R.id.ui8_keysearch_hottype);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Grid items are maps whose "ItemText" is the label. The loop clicks every matching
			// item.
			if (name.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
				grid.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void keywordSearchListsResultsInPagesAndOnline() throws Exception {
		openSearch();
		search("餐饮");
		// 12 offline results in Beijing, 10 a page, nearest first
		assertTrue(AppRunner.visibleTexts(screen()).contains("离线列表(12)"));
		POIObject[] first = list(false).getItems();
		assertEquals(10, first.length);
		assertTrue(first[0].isOffline());
		// Only the first two items are compared, which is enough to see nearest-first order.
		assertTrue(first[0].getDis() <= first[1].getDis());
		assertEquals("1/2", page(false));
		list(false).findViewById(R.id.sch_result_list_next).performClick();
		AppRunner.idleUntil(() -> "2/2".equals(page(false)));
		assertEquals(2, list(false).getItems().length);
		// the first page comes back from the cache
		list(false).findViewById(R.id.sch_result_list_prev).performClick();
		assertEquals("1/2", page(false));
		// assertSame proves the first page's objects came back from the cache rather than from a
		// new search.
		assertSame(first[0], list(false).getItems()[0]);
		// the online tab searches the server
		screen().findViewById(R.id.wg_topbar_tab_btnr).performClick();
		AppRunner.idleUntil(() -> list(true).getItems().length == 10);
		assertFalse(list(true).getItems()[0].isOffline());
		// The online search returns the same leading place as the offline one.
		assertEquals(first[0].getName(), list(true).getItems()[0].getName());
	}

	@Test
	public void resultRowsMarkTheSearchedWord() throws Exception {
		openSearch();
		search("前门");
		View row = list(false).getWrappedAdapter().getView(0, null, list(false));
		for (int id : new int[] { R.id.feature_item_name, R.id.feature_item_detail }) {
			Spanned text = (Spanned) ((TextView) row.findViewById(id)).getText();
			// Every colour span must cover exactly the searched word, in both the name and the
			// detail line.
			ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
			assertTrue(text + "", marks.length > 0);
			for (ForegroundColorSpan mark : marks) {
				assertEquals("前门", text.subSequence(text.getSpanStart(mark), text.getSpanEnd(mark)).toString());
			}
		}
	}

	@Test
	public void suggestionsComeFromHistoryThenFromTheServer() throws Exception {
		openSearch();
		search("烤鸭");
		back();
		ListView suggest = (ListView) screen().findViewById(R.id.ui8_keysearch_suggest_listview);
		type("烤");
		assertEquals(View.VISIBLE, suggest.getVisibility());
		// Rows are string arrays with the word first. "烤" matches the saved "烤鸭" at once, while
		// "前门" has to come from the server, so the test waits for it.
		assertEquals("烤鸭", ((String[]) suggest.getAdapter().getItem(0))[0]);
		type("前门");
		AppRunner.idleUntil(() -> suggest.getVisibility() == View.VISIBLE && suggest.getAdapter().getCount() > 0
				&& ((String[]) suggest.getAdapter().getItem(0))[0].contains("前门"));
		// a suggestion row starts its search
		suggest.performItemClick(null, 0, 0);
		AppRunner.idleUntil(() -> top() instanceof SCHResultViewEvent);
	}

	@Test
	public void hotCategoryNeedsTheCentreCityAndSortsGasStations() throws Exception {
		openSearch();
		// the map centre's city is not known yet: the user is told, and the centre is geocoded
		NaviApplication.getInstance().getCenterPoi().setCity(null);
		clickHot("餐饮美食");
		assertEquals("正在获取中心点，请稍后操作", ShadowToast.getTextOfLatestToast());
		AppRunner.idleUntil(() -> "北京市".equals(NaviApplication.getInstance().getCenterPoi().getCity()));
		clickHot("餐饮美食");
		AppRunner.idleUntil(() -> top() instanceof SCHResultViewEvent);
		assertEquals(10, list(false).getItems().length);
		back();
		// gas stations go online: by distance first, then by price
		clickHot("加油站");
		AppRunner.idleUntil(() -> top() instanceof SCHResultViewEvent);
		assertEquals(View.VISIBLE, screen().findViewById(R.id.sch_gaspoi_type).getVisibility());
		POIObject[] byDistance = list(true).getItems();
		// The online gas-station list has 5 items, ordered by distance.
		assertEquals(5, byDistance.length);
		assertTrue(byDistance[0].getDis() <= byDistance[1].getDis());
		screen().findViewById(R.id.sch_gaspoi_price_btn).performClick();
		// After the price button, the list is read once 7.78 leads; the second item is 7.82, which
		// shows ascending price.
		AppRunner.idleUntil(() -> "7.78".equals(list(true).getItems()[0].getPrice()));
		assertEquals("7.82", list(true).getItems()[1].getPrice());
	}

	@Test
	public void nearbyListsThePoisAroundTheCentre() throws Exception {
		activity.findViewById(R.id.map_nearby).performClick();
		AppRunner.idleUntil(() -> top() instanceof SCHResultViewEvent);
		assertEquals("天安门广场", list(false).getItems()[0].getName());
		// its next page continues the nearby search
		int last = list(false).getItems()[9].getDis();
		list(false).findViewById(R.id.sch_result_list_next).performClick();
		AppRunner.idleUntil(() -> page(false).startsWith("2/"));
		assertTrue(list(false).getItems()[0].getDis() >= last);
		list(false).findViewById(R.id.sch_result_list_prev).performClick();
		// "more" on a POI's detail lists the POIs around it
		POIObject poi = list(false).getItems()[3];
		list(false).performItemClick(null, 3, 3);
		assertTrue(top() instanceof OptionDetailViewEvent);
		screen().findViewById(R.id.option_nearby_id).performClick();
		// The nearby search centres on the POI itself, whose distance of 0 puts it first.
		AppRunner.idleUntil(() -> top() instanceof SCHResultViewEvent && list(false).getItems()[0].getDis() == 0);
		assertEquals(poi.getName(), list(false).getItems()[0].getName());
	}

	@Test
	public void pagingGoesOnWithTheSearchOfTheListOnScreen() throws Exception {
		openSearch();
		search("餐饮");
		// a row's 周边 lists another search, then back to this list
		list(false).performItemClick(null, 0, 0);
		screen().findViewById(R.id.option_nearby_id).performClick();
		AppRunner.idleUntil(() -> top() instanceof SCHResultViewEvent && list(false).getItems()[0].getDis() == 0);
		// The first back leaves the nearby results and the second leaves the detail, so the
		// original list returns still on page 1 of 2.
		back();
		back();
		assertEquals("1/2", page(false));
		// a cancelled page request leaves the page where it is
		list(false).findViewById(R.id.sch_result_list_next).performClick();
		((SCHResultViewEvent) top()).onCancel(ShadowDialog.getLatestDialog());
		// The sleep lets the background search finish, so a reply that arrives despite the cancel
		// would be processed before the check.
		Thread.sleep(300);
		AppRunner.idleUntil(() -> true);
		assertEquals("1/2", page(false));
		list(false).findViewById(R.id.sch_result_list_next).performClick();
		AppRunner.idleUntil(() -> "2/2".equals(page(false)));
		assertEquals(2, list(false).getItems().length);
		// The type name on page 2 shows it continued the 餐饮 search, not the nearby search opened
		// in between.
		assertEquals("餐饮美食", list(false).getItems()[0].getTypeName());
	}

	@Test
	public void nearbyWithNothingFoundTellsItAndStays() throws Exception {
		// the map centre at sea
		NaviManager.getNaviManager().getNaviMapView().getController().setMapCenter(new Point(12000000, 3850000));
		activity.findViewById(R.id.map_nearby).performClick();
		AppRunner.idleUntil(() -> "查询无结果，请更换搜索词".equals(ShadowToast.getTextOfLatestToast()));
		assertSame(Configs.mapViewEvent, top());
		// The failed search pushed no screen onto the history.
		assertEquals(0, MapViewEvent.getHistorySize());
	}

	@Test
	public void resultRowsOpenDetailMapNaviAndStations() throws Exception {
		openSearch();
		search("烤鸭");
		list(false).performItemClick(null, 0, 0);
		assertTrue(top() instanceof OptionDetailViewEvent);
		back();
		assertTrue(top() instanceof SCHResultViewEvent);
		POIObject poi = list(false).getItems()[1];
		tap(list(false), 1, R.id.feature_item_tomap);
		assertSame(Configs.mapViewEvent, top());
		// Show on map leaves the results and centres the map on the POI's point.
		assertEquals(poi.getPoint(), NaviManager.getNaviManager().getNaviMapView().getController().getMapCenter());
		back();
		String name = list(false).getItems()[0].getName();
		tap(list(false), 0, R.id.feature_item_navi);
		assertSame(Configs.mapViewEvent, top());
		// Navi returns to the map home, which then shows the POI's name.
		assertTrue(AppRunner.visibleTexts(screen()).toString().contains(name));
		back();
		// online, a station and a bus line lead the list; the station row lists the stations
		back();
		search("中关村");
		screen().findViewById(R.id.wg_topbar_tab_btnr).performClick();
		// The online list for 中关村 has 3 items: a station first, then a bus line.
		AppRunner.idleUntil(() -> list(true).getItems().length == 3);
		assertTrue(list(true).getItems()[0].isStation());
		assertEquals("公交线路", list(true).getItems()[1].getTypeName());
		list(true).performItemClick(null, 0, 0);
		AppRunner.idleUntil(() -> top() instanceof SCHStationAndBusLineResultViewEvent);
		assertTrue(AppRunner.visibleTexts(screen()).contains("中关村"));
	}

	@Test
	public void showOnMapTwiceGoesBackToTheResults() throws Exception {
		for (int i = 0; i < 2; i++) {
			openSearch();
			search("烤鸭");
			tap(list(false), 0, R.id.feature_item_tomap);
			assertSame(Configs.mapViewEvent, top());
			back();
			assertTrue(top() instanceof SCHResultViewEvent);
			// back to the map home
			while (top() != Configs.mapViewEvent) {
				back();
			}
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancelledAndStaleRepliesAreIgnoredAndEmptySearchesTold() throws Exception {
		openSearch();
		screen().findViewById(R.id.wg_edit_search).performClick();
		assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
		// cancelling the progress dialog cancels the search: its reply never shows
		type("烤鸭");
		screen().findViewById(R.id.wg_edit_search).performClick();
		// (the dialog's cancel, run at once: the search thread may already have answered)
		((SCHConditionViewEvent) top()).onCancel(ShadowDialog.getLatestDialog());
		Thread.sleep(300);
		AppRunner.idleUntil(() -> true);
		assertTrue(top() instanceof SCHConditionViewEvent);
		// a reply to an older request is dropped
		Bundle bundle = new Bundle();
		bundle.putInt("result", 200);
		bundle.putSerializable("data", new ArrayList<POIObject>(Arrays.asList(new POIObject())));
		ViewPara old = new ViewPara();
		old.arg2 = 12345;
		old.obj = bundle;
		// The reply has result 200 and one POI but carries arg2 12345, which matches no request
		// made, so the screen must ignore it and stay.
		top().refreshView(1000, old);
		assertTrue(top() instanceof SCHConditionViewEvent);
		// no results in a city whose offline data is downloaded
		AppRunner.idleUntil(() -> DataManager.getDataPackagesByName("北京市").get(0).getState() == 4);
		type("无此地点");
		screen().findViewById(R.id.wg_edit_search).performClick();
		AppRunner.idleUntil(() -> "查询无结果，请更换搜索词".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(top() instanceof SCHConditionViewEvent);
	}

	@Test
	public void nothingFoundOfflineWithoutTheCitysDataOffersTheDataStore() throws Exception {
		openSearch();
		chooseCity(3);
		assertTrue(texts().contains("天津市"));
		search("烤鸭");
		// 天津市 has no data files, so the offline tab shows the no-data panel instead of a result
		// list.
		assertEquals(View.VISIBLE, screen().findViewById(R.id.sch_offline_nodata).getVisibility());
		assertTrue(texts().contains("没有离线数据"));
		screen().findViewById(R.id.sch_goto_data_btn).performClick();
		assertTrue(top() instanceof DataStoreViewEvent);
	}

	@Test
	public void pickerReturnsTheChosenPoiOrNothing() throws Exception {
		Picker picker = new Picker(activity);
		// The picker is added as a sub-view of the current view event, so the search can send its
		// replies back to it.
		activity.getCurrViewEvent().addSubViewAction(picker);
		ViewPara vp = new ViewPara();
		vp.actionType = 1003;
		vp.arg1 = 4001;
		// Action type 1003 with arg1 4001 opens the search; the replies come back through the
		// picker's refreshView.
		picker.sendActionAndPushHistory(vp, SearchAction.class);
		search("烤鸭");
		String name = list(false).getItems()[0].getName();
		list(false).performItemClick(null, 0, 0);
		// the search screens leave the history; the option screen gets the POI (4002)
		assertEquals(0, MapViewEvent.getHistorySize());
		assertEquals(name, ((POIObject) picker.back.obj).getName());
		// back from the picker (4003) returns to it too
		picker.back = null;
		picker.sendActionAndPushHistory(vp, SearchAction.class);
		back();
		assertEquals(0, MapViewEvent.getHistorySize());
		assertNotNull(picker.back);
	}

	/** A screen of the option module that opens the search as a picker; it keeps what it gets back. */
	static class Picker extends ViewEventAbs {
		/**
		 * The last ViewPara passed to refreshView; null until a reply arrives.
		 */
		ViewPara back;

		Picker(Activity activity) {
			// The ModType named after OptionAction places the picker in the option module, and its
			// view parameter gets action type 1.
			super(new ModType(OptionAction.class.getName()), new ViewPara(), (IActivityProxy) activity);
			viewPara.actionType = 1;
			// An empty new FrameLayout serves as the picker's view; nothing in it is read.
			registerListener(new FrameLayout(activity));
		}

		@Override
		public void refreshView(int actionType, Object obj) {
			// obj is cast to ViewPara, so any other type would throw ClassCastException.
			back = (ViewPara) obj;
		}

		@Override
		public boolean keyBack() {
			// Returning false leaves back to the caller's own handling.
			return false;
		}

		@Override
		public void ModuleEvent(ActPara para) {
		}

		@Override
		public void registerListener(Dialog dialog) {
		}

		@Override
		public Object storeUIData() {
			return null;
		}

		@Override
		public void doRefreshView(ViewPara para) {
		}

		@Override
		public void onClick(View v) {
		}
	}
}
