/*
 * Drives the map home of the running app under Robolectric, using the activity and controller
 * fields inherited from AppRunner. Each test acts as a user or as the system would: clicks, back
 * keys, new intents, a configuration change, a location change, engine and device events. It then
 * checks which view event is on top, what the views show, or the history size kept by
 * MapViewEvent. Tests that open screens rely on the home being the only history entry, which
 * clickToScreen checks by asserting the history returns to 0.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.push.MapbarPushManager;
import cn.com.mirarex.android.navidog4x.search.view.SCHResultViewEvent;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.OptionConfigShareUtil;
import cn.com.mirarex.android.navidog4x.util.db.OftenAddressSetter;
import cn.com.mirarex.android.navidog4x.util.widget.FeatureListView;

import com.ellaza.android.framework.navi.OBDEventCenter;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.naviengine.MRouteInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapHomeTest extends AppRunner {
	/**
	 * The cast means id must name a TextView or a subclass, or this throws ClassCastException.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Only VISIBLE counts; INVISIBLE and GONE both give false.
	 */
	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Opens the screen behind an entry button, records the top view event's class name, then
	 * presses back twice. The history-size check afterwards proves the home is on top again, which
	 * the next call relies on.
	 */
	private String clickToScreen(int entry) throws Exception {
		activity.findViewById(entry).performClick();
		// nearby shows its list when its search answers
		AppRunner.idleUntil(() -> !(activity.getCurrViewEvent().getTopViewEvent() instanceof MapViewEvent));
		String screen = activity.getCurrViewEvent().getTopViewEvent().getClass().getSimpleName();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, MapViewEvent.getHistorySize());
		return screen;
	}

	@Test
	public void entriesOpenSearchNearbyUserCentreAndVoice() throws Exception {
		// The three entries run in order on one activity, each starting from the home that the
		// previous call returned to.
		assertEquals("SCHConditionViewEvent", clickToScreen(R.id.map_search));
		assertEquals("SCHResultViewEvent", clickToScreen(R.id.map_nearby));
		assertEquals("UserIndexViewEvent", clickToScreen(R.id.map_user));
		// Voice is clicked last and not through clickToScreen, so no back press follows and the
		// voice screen is still on top when it is checked.
		activity.findViewById(R.id.map_voice).performClick();
		assertEquals("AutoViewEvent", activity.getCurrViewEvent().getTopViewEvent().getClass().getSimpleName());
		assertTrue(shown(R.id.auto_voice_area));
	}

	@Test
	public void voiceButtonFollowsItsSettingAndBackOnTheHomeExits() {
		assertTrue(shown(R.id.map_voice));
		// commit writes synchronously, so the setting is stored before event 10001 is sent; after
		// that event the test expects the button hidden.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("showVoiceButtonOnMap", false).commit();
		NaviManager.getNaviManager().sendNaviViewEvents(10001);
		assertFalse(shown(R.id.map_voice));

		// With only the home open, back finishes the activity instead of popping a screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mapReadyHidesTheSplashAndShowsMyPois() throws Exception {
		// start-up (AppRunner) waited for the map view to report ready: the splash area is gone
		assertFalse(shown(R.id.temp_area));
		assertTrue(MapViewActivity.isMapInitialized);
		// my POIs are on from the start (the switch's default), and a slot set shows at once
		POIObject home = new POIObject();
		home.setName("Home");
		// The home is placed exactly at the current map centre, so the tap at the middle of the
		// map view below lands on it.
		home.setPoint(NaviManager.getNaviManager().getNaviMapView().getController().getMapCenter());
		// Slot 1 is the home slot. The callback is empty because the test reads the outcome from
		// the bubble.
		OftenAddressSetter.strategy1(activity, home, 1, e -> { });
		// tapping the one at the centre selects it, by its slot's label
		View map = activity.findViewById(R.id.map_view);
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		assertEquals("家", text(R.id.map_bubble));
	}

	@Test
	public void mapShowsMyPositionAndNearbySearchesAroundIt() throws Exception {
		// The given location is saved so that each city can start with its own value and the
		// finally block can put it back, which keeps later tests at the default start. Values are
		// lon,lat.
		String given = System.getProperty("navidog.location", "116.3975,39.9085");
		for (String[] city : new String[][] { { "121.4737,31.2304", "外滩茂悦大酒店" }, { "113.2644,23.1291", "白天鹅宾馆" } }) {
			// Each city gets a fresh start with the property already set, because the centre is
			// checked right after start-up.
			stopApp();
			System.setProperty("navidog.location", city[0]);
			try {
				controller = AppRunner.start();
			} finally {
				System.setProperty("navidog.location", given);
			}
			activity = controller.get();
			Point centre = NaviManager.getNaviManager().getNaviMapView().getController().getMapCenter();
			// Just after start, the map centre equals my position.
			assertEquals(NaviApplication.getInstance().getMyPosPoi().getPoint(), centre);
			// a fix taken when the app comes back moves my position; the map's centre stays
			Location moved = new Location(LocationManager.GPS_PROVIDER);
			// 0.001 degree east of the centre. In 1e-5 degree units that is +100, the value
			// checked below.
			moved.setLongitude(centre.x / 100000.0 + 0.001);
			moved.setLatitude(centre.y / 100000.0);
			shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, moved);
			// pause then resume acts as the app coming back, and the app reads the last known
			// location set just above.
			controller.pause().resume();
			assertEquals(centre.x + 100, NaviApplication.getInstance().getMyPosPoi().getPoint().x);
			// The centre keeps the old point, which fits cloneMyPos2CenterPoi copying myPosPoi
			// rather than sharing it.
			assertEquals(centre, NaviApplication.getInstance().getCenterPoi().getPoint());
			activity.findViewById(R.id.map_nearby).performClick();
			// The wait is needed because the result screen appears only once the nearby search
			// answers.
			AppRunner.idleUntil(() -> activity.getCurrViewEvent().getTopViewEvent() instanceof SCHResultViewEvent);
			View list = ((SCHResultViewEvent) activity.getCurrViewEvent().getTopViewEvent()).getParentView().findViewById(R.id.sch_result_offline_list);
			List<String> names = new ArrayList<String>();
			for (POIObject poi : ((FeatureListView) list).getItems()) {
				names.add(poi.getName());
			}
			// names.toString() is the failure message, so a failure lists what was found. The
			// default location's landmark must be absent, which shows the search used the new
			// position.
			assertTrue(names.toString(), names.contains(city[1]) && !names.contains("天安门广场"));
		}
	}

	@Test
	public void bubbleShowsTheTappedPoiAndNavigationClosesIt() {
		// Coordinates are 1e-5 degree ints: 116.3975 and 39.9085, the default start point.
		activity.onPoiSelected("Station", 11639750, 3990850);
		assertTrue(shown(R.id.map_bubble));
		assertEquals("Station", text(R.id.map_bubble));
		// Event 74 comes from the engine side, and the test expects it to hide the bubble.
		NaviManager.getNaviManager().sendNaviViewEvents(74);
		assertFalse(shown(R.id.map_bubble));
	}

	@Test
	public void obdConnectAndDisconnectSendTheObdEvent() {
		final int[] events = new int[2];
		MapViewEvent home = NaviManager.getNaviManager().getMapViewEvent();
		// Swaps the home view event for a recorder; the saved one is set back at the end so that
		// later tests see the real home.
		NaviManager.getNaviManager().setMapViewEvent(new MapViewEvent(null, new ViewPara(), activity) {
			@Override
			public void onNaviViewEvent(int event) {
				// The first call fills events[0] and every later call overwrites events[1].
				// Connect then disconnect therefore fill both slots in order.
				events[events[0] == 0 ? 0 : 1] = event;
			}
		}, NaviManager.getNaviManager().getNaviMapView());
		OBDEventCenter.getInstance().onDeviceEvent(OBDEventCenter.OBDEvent.CONNECTED_OBD_DEVICE);
		OBDEventCenter.getInstance().onDeviceEvent(OBDEventCenter.OBDEvent.DISCONNECTED_OBD_DEVICE);
		// Connect and disconnect both produce the same event code.
		assertEquals(1362182055, events[0]);
		assertEquals(1362182055, events[1]);
		NaviManager.getNaviManager().setMapViewEvent(home, NaviManager.getNaviManager().getNaviMapView());
	}

	@Test
	public void messageBoxLinkOpensTheMessagePageAndClearsTheFlag() {
		// The flag is set to true first and read back below with default true, so a false there
		// can only come from the message page clearing it.
		InitPreferenceUtil.saveSharedBoolean(activity, OptionConfigShareUtil.MESSAGE_NEW, true);
		MapbarPushManager.getInstance().onMessage(activity, "two new messages", null);
		activity.onNewIntent(new Intent().putExtra("page", "messagebox"));
		assertEquals("two new messages", text(R.id.map_push));
		assertFalse(InitPreferenceUtil.readSharedBoolean(activity, OptionConfigShareUtil.MESSAGE_NEW, true));
		// The 1 is the message page pushed over the home.
		assertEquals(1, MapViewEvent.getHistorySize());
	}

	@Test
	public void navigationFromAPoiPlansTheRouteFromMyPosition() {
		POIObject poi = new POIObject();
		poi.setName("Airport");
		poi.setLon(11661000);
		poi.setLat(4007000);
		ViewPara vp = new ViewPara();
		vp.actionType = 1073742825;
		vp.arg1 = 1002;
		vp.arg2 = 3001;
		// obj carries the target as a one-element array.
		vp.obj = new POIObject[] { poi };
		Configs.mapViewEvent.sendActionAndPushHistory(vp, MapAction.class);
		MRouteInfo route = NaviManager.getNaviManager().getNaviController().getRouteInfo();
		assertNotNull(route);
		// No start POI is given, so the route starts at my position, named by the my-location
		// text.
		assertEquals("我的位置", route.getRoutePoisInfo().getStartPoi().getName());
		// 116.3975,39.9085 to 116.61,40.07: about 25.6 km straight
		assertTrue(route.getLength() > 25000 && route.getLength() < 26500);
		// The label is the POI name followed by the length in km, so "Airport 25." pins the length
		// to 25.x km.
		assertTrue(text(R.id.map_route).startsWith("Airport 25."));
		// back on the map goes to the screen that opened it
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back pops the map action to the home (history 0) without finishing the activity.
		assertEquals(0, MapViewEvent.getHistorySize());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theDesktopShortcutOpensTheAppAtTheMapHome() {
		// The first broadcast since start is expected to be the shortcut install request.
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// the launcher's own start: the running app gets it (single task) and stays at the map home
		assertEquals(MapViewActivity.class.getName(), activity.getPackageManager().resolveActivity(target, 0).activityInfo.name);
		activity.onNewIntent(target);
		// The shortcut intent leaves the home view event on top.
		assertSame(Configs.mapViewEvent, activity.getCurrViewEvent().getTopViewEvent());
	}

	@Test
	public void rotationKeepsTheScreenAndItsHistory() {
		activity.findViewById(R.id.map_user).performClick();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Swapping the dp width and height makes the new configuration look like a rotated screen.
		landscape.screenWidthDp = landscape.screenHeightDp;
		landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
		// Cleared first, so the check below proves that the rotation set it again.
		Config.screenWidth = 0;
		controller.configurationChange(landscape);
		// The same object means the activity handled the change itself instead of being recreated.
		assertSame(activity, controller.get());
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), Config.screenWidth);
		assertEquals("UserIndexViewEvent", activity.getCurrViewEvent().getTopViewEvent().getClass().getSimpleName());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(Configs.mapViewEvent, activity.getCurrViewEvent().getTopViewEvent());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aSecondInstanceHandsOverToTheRunningTask() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, MapViewActivity.class);
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// The system now reports a task whose top is already this activity, which is the case
		// where a new instance hands over.
		shadowOf(am).setTasks(Collections.singletonList(task));
		// A second instance, separate from the running one, is built and created.
		MapViewActivity second = Robolectric.buildActivity(MapViewActivity.class).create().get();
		assertTrue(second.isFinishing());
		// it hands over to the running instance, which a single task keeps the only one
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(MapViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().resolveActivity(next, 0).activityInfo.launchMode);
		// The running instance is still marked as running after the second one finishes.
		assertTrue(Configs.isRunning);
	}
}
