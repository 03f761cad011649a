/*
 * Exercises the AR navigation library under Robolectric with native graphics, driving it through
 * an ArExample host that builds the AR layout view and feeds it routes, locations and frames.
 * Tests push data in through NaviSession, AdasCore, CameraSystem and SearchController, call
 * ArExample.idle, then read texts, visibilities, drawables, sounds and pixels from the view. Every
 * media player gets a provider that records its data source, so the sounds list holds the warning
 * sounds in the order they were given. tearDown closes the host and clears the session simulation
 * and the cameras, so singleton state does not carry into the next test.
 */
package com.ellaza.enavi.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellaza.enavi.ar.adas.ArDataController;
import com.ellaza.enavi.ar.adassdk.AdasSdkDetector;
import com.ellaza.enavi.ar.config.ConfigUtil;
import com.ellaza.enavi.ar.electroniceye.ElectronicEyeSignAnnotationManagerHelper;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.log.LogManager;
import com.ellaza.enavi.ar.poisearch.Poi;
import com.ellaza.enavi.ar.poisearch.SearchController;
import com.ellaza.enavi.ar.preferences.SettingPreferencesConfig;
import com.ellaza.enavi.ar.renderer.UTurnRenderer;
import com.ellaza.enavi.ar.sensor.GyroscopeManager;
import com.ellaza.enavi.ar.ui.view.NewARMapView;
import com.ellaza.enavi.ar.ui.view.NewArLayoutView;
import com.ellaza.hamster.AdasCore;
import com.ellaza.hamster.bean.AdasConfig;
import com.ellaza.map.MapRenderer;
import com.ellaza.navi.CameraData;
import com.ellaza.navi.CameraSystem;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import cn.com.mirarex.android.navidog4x.AppRunner;

/** The AR library's jobs, through the example host (ArExample). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ArExample.GpsStatusLocationManager.class, ArExample.IconOverlayNatives.class })
public class ArTest {
	// JUnit makes a new test object for each test, so each test gets a fresh host.
	private final ArExample host = new ArExample();
	private NewArLayoutView view;
	// setUp's media info provider fills this, one entry for each data source a player is given.
	private final List<DataSource> sounds = new ArrayList<DataSource>();

	private String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return view.findViewById(id).getVisibility();
	}

	/** The sound file a player was given, by its place in the resources. */
	private DataSource sound(int rawId) throws Exception {
		// A raw resource is keyed by its start offset, the same key the transform in setUp builds,
		// so a played sound and this value compare equal.
		return DataSource.toDataSource("raw@" + view.getResources().openRawResourceFd(rawId).getStartOffset());
	}

	@Before
	public void setUp() {
		// Turns every file descriptor source into "raw@" plus its offset, so sound can rebuild the
		// same key.
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			// Every source gets media info with a 100 ms duration and no preparation delay.
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		// The view is built after the media hooks, so any players it creates already use them.
		view = host.host();
	}

	@After
	public void tearDown() {
		host.close();
		NaviSession.getInstance().stopSimulation();
		CameraSystem.clearCameras();
	}

	@Test
	public void hudShowsSpeedTurnDistanceAndRemaining() throws Exception {
		RouteBase route = ArExample.route();
		NaviSession.getInstance().takeRoute(route);
		// The car is 300 m into the route at 12.5 m/s; 12.5 × 3.6 = 45 km/h, the speed shown.
		NaviSession.getInstance().track(300, 12.5f);
		ArExample.idle();
		host.frame();
		assertEquals("45", text(R.id.speed_bar));
		assertEquals(R.drawable.navi_big_turn_icons8, shadowOf(((android.widget.ImageView) view.findViewById(R.id.turn_icon)).getBackground()).getCreatedFromResId());
		assertEquals("王府井大街", text(R.id.next_road));
		// The distance to the next turn is the first segment's length minus the 300 m travelled,
		// shown in metres because it is under 1000.
		assertEquals((route.getSegmentLength(0) - 300) + "米", text(R.id.distance) + text(R.id.distance_unit));
		assertEquals("2.0公里", text(R.id.remain_text) + text(R.id.remain_unit));
		assertEquals("2", text(R.id.arrive_time_m));
	}

	/** Distances of 1000 m on in km, 1 m or less as 现在 / 到达; times under 2 minutes as 小于1, hours shown from 1 h. */
	@Test
	public void speedDistanceAndTimeFormats() {
		RouteBase route = ArExample.route();
		NaviSession.getInstance().takeRoute(route);
		// One metre past the first segment, so the next turn lies on a later segment. 5.5 m/s is
		// 19.8 km/h, shown rounded as 20.
		NaviSession.getInstance().track(route.getSegmentLength(0) + 1, 5.5f);
		ArExample.idle();
		assertEquals("20", text(R.id.speed_bar));
		assertEquals("1.5公里", text(R.id.distance) + text(R.id.distance_unit));
		// One metre before the end at 0.1 m/s (0.36 km/h, shown as 0). That is within 1 m, so
		// distance and remaining switch to words, and the time is under 2 minutes.
		NaviSession.getInstance().track(route.getLength() - 1, 0.1f);
		ArExample.idle();
		assertEquals("0", text(R.id.speed_bar));
		assertEquals("现在", text(R.id.distance) + text(R.id.distance_unit));
		assertEquals("到达", text(R.id.remain_text) + text(R.id.remain_unit));
		assertEquals("小于1", text(R.id.arrive_time_m));
		assertEquals(View.GONE, visibility(R.id.arrive_time_h));
	}

	@Test
	public void sessionStartRerouteArrivalEnd() {
		NaviSession.getInstance().takeRoute(ArExample.route());
		ArExample.idle();
		assertEquals(View.VISIBLE, visibility(R.id.top_layout));
		assertTrue(NaviDataManager.getInstance().isNavi());
		RouteBase route = ArExample.route();
		// After the reroute the car is placed at 0, so the distance counts from the new route's
		// start.
		NaviSession.getInstance().reroute(route);
		NaviSession.getInstance().track(0, 10);
		ArExample.idle();
		assertEquals(route.getSegmentLength(0) + "米", text(R.id.distance) + text(R.id.distance_unit));
		// A distance far past the route's end ends the session, which hides the top layout and
		// clears the navigating state.
		NaviSession.getInstance().track(100000, 0);
		ArExample.idle();
		assertEquals(View.GONE, visibility(R.id.top_layout));
		assertFalse(NaviDataManager.getInstance().isNavi());
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are both now; meta state is 0.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void calibrationDragSaveAndReloadOnStart() {
		final boolean[] ok = new boolean[1];
		// ok records that the layout listener was called.
		view.setArLayoutViewListener(() -> ok[0] = true);
		view.setCalibrationViewVisible(View.VISIBLE);
		ArExample.idle();
		View cal = view.findViewById(R.id.calibration_view);
		float cx = cal.getWidth() / 2f, cy = cal.getHeight() / 2f;
		// A tap at the centre comes first, then a drag of 60 by 40 px from the centre.
		touch(cal, MotionEvent.ACTION_DOWN, cx, cy);
		touch(cal, MotionEvent.ACTION_UP, cx, cy);
		touch(cal, MotionEvent.ACTION_DOWN, cx, cy);
		touch(cal, MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
		touch(cal, MotionEvent.ACTION_MOVE, cx + 60, cy + 40);
		touch(cal, MotionEvent.ACTION_UP, cx + 60, cy + 40);
		// The y of a point 1.5 × 48 dp above the bottom edge, in px; at density 1 that is 72 px
		// up.
		float by = cal.getHeight() - 1.5f * cal.getResources().getDisplayMetrics().density * 48;
		touch(cal, MotionEvent.ACTION_DOWN, cx, by);
		touch(cal, MotionEvent.ACTION_UP, cx, by);
		assertTrue(ok[0]);
		assertEquals(View.GONE, cal.getVisibility());
		AdasConfig saved = AdasCore.getInstance().getAdasConfig();
		// The drag went right, and the saved X must lie right of 640.
		assertTrue(saved.getX() > 640);
		// The preference stores X, then the letter X, then Y, as in 700X380.
		assertEquals(saved.getX() + "X" + saved.getY(), SettingPreferencesConfig.CALIBRATION.get());
		// on the next start the detector applies the saved calibration
		AdasCore.getInstance().setAdasConfig(new AdasConfig());
		new AdasSdkDetector().setCallback(ArDataController.getInstance());
		assertEquals(saved.getX(), AdasCore.getInstance().getAdasConfig().getX());
		assertEquals(saved.getY(), AdasCore.getInstance().getAdasConfig().getY());
	}

	@Test
	public void driverWarningsBannerAndSound() throws Exception {
		SettingPreferencesConfig.CAR_BACK.set(true);
		SettingPreferencesConfig.CAR_START.set(true);
		// With reversing warnings on, code 3 shows the banner with its image and plays one sound.
		AdasCore.getInstance().warn(3);
		ArExample.idle();
		assertEquals(View.VISIBLE, visibility(R.id.new_ar_waringinfo));
		assertEquals(R.drawable.vehicle_tra_back, shadowOf(view.findViewById(R.id.new_ar_waringinfo_img).getBackground()).getCreatedFromResId());
		assertEquals(sound(R.raw.alarm_slibing), sounds.get(0));
		// Codes 9 and 0 with no simulation running add no sound, so the count stays 1.
		AdasCore.getInstance().warn(9);
		AdasCore.getInstance().warn(0);
		ArExample.idle();
		assertEquals(1, sounds.size());
		// Once a simulation runs, code 0 plays the second sound.
		NaviSession.getInstance().startSimulation();
		AdasCore.getInstance().warn(0);
		ArExample.idle();
		assertEquals(2, sounds.size());
		assertEquals(sound(R.raw.alarm_crash), sounds.get(1));
		// After CAR_START is turned off, code 4 adds no sound.
		SettingPreferencesConfig.CAR_START.set(false);
		AdasCore.getInstance().warn(4);
		ArExample.idle();
		assertEquals(2, sounds.size());
	}

	@Test
	public void electronicEyeMarkerAhead() {
		CameraData camera = new CameraData();
		camera.type = 1;
		camera.speedLimit = 60;
		camera.position = new Point(11640200, 3990850);
		CameraSystem.addCamera(camera);
		RouteBase route = ArExample.route();
		NaviSession.getInstance().takeRoute(route);
		NaviSession.getInstance().track(100, 10);
		ArExample.idle();
		assertEquals(1, ElectronicEyeSignAnnotationManagerHelper.getInstence().list.size());
		// The camera's distance is the straight distance from the first fine point of segment 0,
		// cast to int, minus the 100 m travelled.
		assertEquals((int) RouteBase.distance(route.getSegmentFinePoints(0)[0], camera.position) - 100, camera.distance);
	}

	/** 厕所 along the route: its data lines end with an empty phone field. */
	@Test
	public void alongRoutePoiSearch() {
		NaviSession.getInstance().takeRoute(ArExample.route());
		// alongRoute collects every answer the search gives, and exactly one is expected.
		List<List<Poi>> answers = ArExample.alongRoute(SearchController.TOILET);
		assertEquals(1, answers.size());
		List<Poi> found = answers.get(0);
		assertEquals(2, found.size());
		assertEquals("王府井公厕", found.get(0).getName());
		assertEquals(R.drawable.ar_alone_search_toilet_h, found.get(0).getAloneImgId());
	}

	@Test
	public void alongRouteSearchWithNoResultAnswersNull() {
		NaviSession.getInstance().takeRoute(ArExample.route());
		List<List<Poi>> answers = ArExample.alongRoute("停车场");
		assertEquals(1, answers.size());
		// No results are answered with a single null, not an empty list.
		assertNull(answers.get(0));
	}

	/** A second type asked for before the first answers: only the second answers. */
	@Test
	public void aNewAlongRouteSearchDropsTheEarlierOne() {
		NaviSession.getInstance().takeRoute(ArExample.route());
		final List<List<Poi>> answers = new ArrayList<List<Poi>>();
		SearchController.getInstance().setSearchListener(pois -> answers.add(pois));
		// Both searches start before idle, so the first one has not answered when the second
		// replaces it.
		SearchController.getInstance().goAlongSearch("停车场");
		SearchController.getInstance().goAlongSearch(SearchController.TOILET);
		ArExample.idle();
		// The listener is removed so that later searches do not append to this list.
		SearchController.getInstance().clearSearchListener();
		assertEquals(1, answers.size());
		assertEquals("王府井公厕", answers.get(0).get(0).getName());
	}

	/** The U-turn icon asked for again while it fades out fades back in. */
	@Test
	public void uTurnShownDuringItsFadeOutStays() {
		UTurnRenderer uTurn = new UTurnRenderer(view.getContext());
		uTurn.setBlendTrans(true);
		uTurn.onSurfaceCreated(null, null);
		// A 1280 by 720 surface. The GL arguments are null because the test drives the renderer
		// directly.
		uTurn.onSurfaceChanged(null, 1280, 720);
		uTurn.show();
		uTurn.hide();
		uTurn.show();
		// One frame after show, hide and show again; the icon must still be visible.
		uTurn.onDrawFrame(null);
		assertTrue(uTurn.isVisible());
	}

	/** Destroying the view takes its renderers off the event bus and stops the sensors. */
	@Test
	public void destroyReleasesRenderersAndSensors() throws Exception {
		SensorManager sensors = (SensorManager) view.getContext().getSystemService(Context.SENSOR_SERVICE);
		// A rotation-vector sensor is added so the gyroscope manager has a sensor to register on.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
		GyroscopeManager.getInstance().init(view.getContext());
		host.frame();
		// After a frame, the renderers subscribe to Float[] events on the default bus.
		assertTrue(EventBus.getDefault().hasSubscriberForEvent(Float[].class));
		host.close();
		assertFalse(EventBus.getDefault().hasSubscriberForEvent(Float[].class));
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	/** The host's provider gives fixes; a loss of satellites after a fix, then a fix again, turn the icon. */
	@Test
	public void gpsIconShowsFixAndLoss() {
		host.fix(new Point(11639750, 3990850));
		host.loseSatellites();
		assertEquals("ar_nogps_icon", host.gpsIcon());
		// A point 10 units east, reported after the loss.
		host.fix(new Point(11639760, 3990850));
		assertEquals("ar_gps_icon", host.gpsIcon());
	}

	/** The mini-map fits the route and draws it with the car where the session puts it. */
	@Test
	public void miniMapShowsRouteAndCar() {
		NaviSession.getInstance().takeRoute(ArExample.route());
		NaviSession.getInstance().track(300, 12.5f);
		ArExample.idle();
		NewARMapView map = (NewARMapView) view.findViewById(R.id.ar_mapview);
		// The map is drawn to a bitmap, and its own renderer converts world points to the pixel
		// positions read below.
		Bitmap shown = AppRunner.draw(map);
		MapRenderer camera = map.getMapRenderer();
		PointF car = camera.world2screen(NaviDataManager.getInstance().getNaviSessionData().carPos);
		// A point the test expects on the drawn route.
		PointF onRoute = camera.world2screen(new Point(11640687, 3991528));
		// The car colour must be at the car's screen position, and the route colour on the route
		// point.
		assertEquals(Color.rgb(230, 80, 30), shown.getPixel((int) car.x, (int) car.y));
		assertEquals(Color.rgb(30, 110, 220), shown.getPixel((int) onRoute.x, (int) onRoute.y));
	}

	@Test
	public void debugToggleShowsDebugTexts() {
		assertEquals(View.GONE, visibility(R.id.slope));
		SettingPreferencesConfig.DEBUG.set(true);
		// Both the stored setting and the live config are switched on, and both are switched off
		// at the end.
		ConfigUtil.getInstance().setDebug(true);
		ArDataController.getInstance().onFps("fps:28");
		ArExample.idle();
		assertEquals(View.VISIBLE, visibility(R.id.slope));
		assertEquals("fps:28", text(R.id.fps));
		SettingPreferencesConfig.DEBUG.set(false);
		ConfigUtil.getInstance().setDebug(false);
	}

	@Test
	public void localLogFile() throws Exception {
		// writeToLocal is static, so it is reset at the end to stop later tests writing files.
		LogManager.writeToLocal = true;
		LogManager.getInstance().init();
		Log.i("ArTest", "written to the local log");
		File file = new File(LogManager.getInstance().getCurrentLogPath(), LogManager.getInstance().getLogFileName());
		// Polls every 100 ms for up to 8 s, because the file and the line may appear after Log.i
		// returns.
		long end = System.currentTimeMillis() + 8000;
		while (!(file.exists() && new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("I/ArTest: written to the local log"))) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		LogManager.writeToLocal = false;
	}
}
