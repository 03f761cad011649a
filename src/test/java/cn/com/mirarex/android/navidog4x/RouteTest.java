/*
 * Exercises route planning by sending route requests through the map home's view event and reading
 * the view event that ends up on top. Helpers build POIs from integer coordinates, click views and
 * read visible texts on the top view event, and read the result label or the first bus-plan row.
 * Tests cover car, walk and bus plans, a via added from the POI detail, the bus strategy buttons,
 * the no-result toast, parking markers found by tapping the map, and the shared progress dialog.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.map.NaviMapView;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.route.view.RouteTransferViewEvent;
import cn.com.mirarex.android.navidog4x.route.view.RouteViewEvent;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Route planning, bus transfers and parking near the route end, from the POI detail and the map home. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest extends AppRunner {
	@Before
	public void setUp() throws Exception {
		// Every test starts with my-POI display off; the parking test turns it on itself, and
		// resetting here keeps that switch from carrying into other tests.
		NaviApplication.getInstance().setShowMyPoi(false);
	}

	/**
	 * Builds a POI with an empty address; lat and lon go straight to the setters in the same
	 * integer units the parking test puts in a Point as x = lon, y = lat.
	 */
	private static POIObject poi(String name, int lat, int lon, String city) {
		POIObject poi = new POIObject();
		poi.setName(name);
		poi.setAddress("");
		poi.setCity(city);
		poi.setLat(lat);
		poi.setLon(lon);
		return poi;
	}

	private static final POIObject QIANMEN = poi("前门", 3989800, 11639800, "北京市");
	private static final POIObject WANGFUJING = poi("王府井", 3990870, 11641100, "北京市");

	/**
	 * All helpers read from the top view event's parent view, so they follow the navigation
	 * without being told which screen is showing.
	 */
	private ViewEventAbs top() {
		return (ViewEventAbs) activity.getCurrViewEvent().getTopViewEvent();
	}

	private List<String> texts() {
		return AppRunner.visibleTexts(top().getParentView());
	}

	private void click(int id) {
		top().getParentView().findViewById(id).performClick();
	}

	/** Asks for the route start, end, vias as the POI detail does. */
	private void route(POIObject... pois) {
		ViewPara vp = new ViewPara();
		vp.actionType = RouteAction.ROUTE_RESUME;
		vp.obj = pois;
		Configs.mapViewEvent.sendActionAndPushHistory(vp, RouteAction.class);
	}

	private String result() {
		return ((TextView) top().getParentView().findViewById(R.id.route_plan_result)).getText().toString();
	}

	/** The bus plans' rows: letter, name, distance. */
	private String row0() {
		ListView list = top().getParentView().findViewById(R.id.route_transfer_list);
		// Gives the empty string while the list is missing or has no rows, so idleUntil can poll
		// it before the plans arrive; otherwise the row's visible texts joined with |, e.g.
		// A|2路\n1路|1.8km.
		return list == null || list.getChildCount() == 0 ? "" : String.join("|", AppRunner.visibleTexts(list.getChildAt(0)));
	}

	@Test
	public void poiDetailRoutesAreCarWalkOrBus() throws Exception {
		route(poi("我的位置", 3990850, 11639750, null), WANGFUJING);
		assertTrue(top() instanceof RouteViewEvent);
		assertEquals("全程1.2公里，约2分钟", result());

		ViewPara vp = new ViewPara();
		// Opens the option detail for 东单 over the route screen; its setpass button then adds that
		// POI to the current route.
		vp.actionType = 1073741846;
		vp.obj = poi("东单", 3990800, 11641800, "北京市");
		top().sendActionAndPushHistory(vp, OptionAction.class);
		click(R.id.ui8_optiondetail_setpass);
		assertTrue(texts().containsAll(List.of("我的位置", "王府井")));
		// through the detail's POI (东单停车场) as the via
		assertEquals("全程2.5公里，约4分钟", result());
		// The start and end stay, and exactly one via shows in the navi controller's route info.
		assertEquals(1, FrameHelper.getNaviController().getRouteInfo().getRoutePoisInfo().getViaPois().size());

		// Walking keeps the same 2.5 km route and gives only a longer time estimate.
		click(R.id.route_plan_walk);
		assertEquals("全程2.5公里，约35分钟", result());
	}

	@Test
	public void busPlansFollowTheStrategyAndARowOpensItsDetail() throws Exception {
		route(QIANMEN, WANGFUJING);
		click(R.id.route_plan_bus);
		// The default strategy gives a two-line plan, the middle button a one-line plan, and the
		// right button the two-line plan again; each wait polls because the list refills later.
		AppRunner.idleUntil(() -> row0().equals("A|2路\n1路|1.8km"));
		assertTrue(texts().containsAll(List.of("前门", "王府井")));
		click(R.id.route_bus_middle);
		AppRunner.idleUntil(() -> row0().equals("A|2路|1.8km"));
		click(R.id.route_bus_right);
		AppRunner.idleUntil(() -> row0().equals("A|2路\n1路|1.8km"));

		// The first row opens its transfer detail, whose only visible text is the whole step list
		// joined with newlines.
		final View first = ((ListView) top().getParentView().findViewById(R.id.route_transfer_list)).getChildAt(0);
		first.performClick();
		AppRunner.idleUntil(() -> top().getParentView().findViewById(R.id.route_transfer_detail_text) != null);
		assertEquals(List.of("步行0米到前门站\n乘2路经1站到天安门东站\n在天安门东站换乘\n乘1路经1站到王府井站\n步行0米到终点\n全程1.8公里"), texts());
	}

	@Test
	public void busPlansAfterANavigationStartAtMyPosition() throws Exception {
		// a search result's 导航 plans from my position; the POI detail's end keeps that start
		ViewPara vp = new ViewPara();
		// Sent to MapAction with arg1 1002 and a one-POI array; setend on the POI detail
		// afterwards replaces the end while the start stays my position.
		vp.actionType = 1073742825;
		vp.arg1 = 1002;
		vp.obj = new POIObject[] { QIANMEN };
		Configs.mapViewEvent.sendActionAndPushHistory(vp, MapAction.class);
		vp = new ViewPara();
		vp.actionType = 1073741846;
		vp.obj = WANGFUJING;
		top().sendActionAndPushHistory(vp, OptionAction.class);
		click(R.id.ui8_optiondetail_setend);
		click(R.id.route_plan_bus);
		AppRunner.idleUntil(() -> row0().equals("A|1路|1.2km"));
		assertTrue(texts().containsAll(List.of("我的位置", "王府井")));
	}

	@Test
	public void noBusPlanGoesBackWithTheToast() throws Exception {
		// An end in another city gives no bus plan: the no_result toast shows and the same route
		// screen object stays on top.
		route(QIANMEN, poi("广州酒家", 2312000, 11324700, "广州市"));
		final ViewEventAbs routeScreen = top();
		click(R.id.route_plan_bus);
		AppRunner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
		assertSame(routeScreen, top());
	}

	/** Taps the map at point and gives the bubble's text. */
	private String tap(Point point) {
		NaviMapView map = NaviManager.getNaviManager().getNaviMapView();
		map.getController().setMapCenter(point);
		TextView bubble = activity.findViewById(R.id.map_bubble);
		bubble.setText("");
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		return bubble.getText().toString();
	}

	@Test
	public void parkingNearTheEndShowsAsPMarkersWhenMyPoisAreOn() throws Exception {
		POIObject end = poi("天安门东", 3990700, 11640200, "北京市");
		Point dongdan = new Point(11641900, 3990900), xidan = new Point(11637500, 3990800);
		NaviApplication.getInstance().setShowMyPoi(true);
		route(QIANMEN, end);
		// The tap repeats until the markers are drawn; P is the bubble text a parking marker
		// gives.
		AppRunner.idleUntil(() -> tap(dongdan).equals("P"));
		// the sixth nearest (2.3 km) is past the five shown
		assertEquals("", tap(xidan));

		// With my-POIs off, replanning by car must remove the markers, so a tap at 东单 finds
		// nothing.
		NaviApplication.getInstance().setShowMyPoi(false);
		click(R.id.route_plan_car);
		AppRunner.idleUntil(() -> tap(dongdan).equals(""));
	}

	@Test
	public void theProgressDialogIsSharedAndHidden() throws Exception {
		route(QIANMEN, WANGFUJING);
		click(R.id.route_plan_bus);
		// The bus click shows the progress dialog at once, and it hides once the transfer screen
		// is on top; later strategy changes reuse that same dialog object, which hides again when
		// they finish.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		AppRunner.idleUntil(() -> top() instanceof RouteTransferViewEvent);
		assertFalse(progress.isShowing());

		click(R.id.route_bus_middle);
		click(R.id.route_bus_right);
		assertSame(progress, ShadowDialog.getLatestDialog());
		AppRunner.idleUntil(() -> !progress.isShowing());
	}
}
