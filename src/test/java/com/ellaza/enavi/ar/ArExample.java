/*
 * Hosts the AR view under Robolectric for the printed walk-through in run and for ArTest. host()
 * builds NewArLayoutView on a plain activity, registers a session handler that forwards events to
 * it, starts AR and the location provider, and resumes it. fix, loseSatellites, frame and
 * alongRoute then feed it GPS fixes, satellite status, GL frames and searches along the route, and
 * close() unregisters the handler and pauses and destroys the view. The two nested shadows keep
 * GPS status listeners and icon positions in Java and are named in @Config here and in ArTest.
 * host() must come first, since the handler and most helpers use the view it sets.
 */
package com.ellaza.enavi.ar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;

import com.ellaza.enavi.ar.poisearch.Poi;
import com.ellaza.enavi.ar.poisearch.SearchController;
import com.ellaza.enavi.ar.ui.manager.ELocationProvider;
import com.ellaza.enavi.ar.ui.view.NewArLayoutView;
import com.ellaza.map.IconOverlay;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;

import cn.com.mirarex.android.navidog4x.AppRunner;

/**
 * Example host of the AR library (run with mvn -q test -Dtest=ArExample): embeds NewArLayoutView,
 * starts AR and the location provider, passes the navi session's events on and drives the
 * lifecycle, then drives a short route with the navi stand-in and prints the AR panel after each
 * step, the GPS icon on a fix and on a loss of satellites, and searches along the route.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ArExample.GpsStatusLocationManager.class, ArExample.IconOverlayNatives.class })
public class ArExample {
	/**
	 * The library's GPS monitor uses the GpsStatus API, which Android keeps for apps targeting
	 * Android 11 (SDK 30) or lower, as the app does. Robolectric on SDK 35 refuses it whatever the
	 * target, so this shadow stands for a device that keeps it: it refuses a higher target as
	 * Android does, keeps the listeners and answers the status that the host last reported.
	 */
	@Implements(LocationManager.class)
	public static class GpsStatusLocationManager extends ShadowLocationManager {
		/**
		 * Listeners are held per shadow instance, so loseSatellites only reaches them if it
		 * extracts the same LocationManager the view registered with.
		 */
		private final List<GpsStatus.Listener> listeners = new ArrayList<GpsStatus.Listener>();
		/**
		 * Stays null until loseSatellites sets it, so before that getGpsStatus answers null.
		 */
		private GpsStatus status;

		@Implementation
		protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
			// A target SDK above 30 throws, so the app's own target decides whether the GPS status
			// path runs under this shadow at all.
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30) {
				throw new UnsupportedOperationException("GpsStatus APIs not supported");
			}
			return listeners.add(listener);
		}

		@Implementation
		protected void removeGpsStatusListener(GpsStatus.Listener listener) {
			listeners.remove(listener);
		}

		@Implementation
		protected GpsStatus getGpsStatus(GpsStatus given) {
			// The status object passed in is ignored; every caller gets the one shared status set
			// last.
			return status;
		}
	}

	/**
	 * The map engine's native side keeps each icon's position; Robolectric answers the natives
	 * with defaults (robolectric.properties), so this shadow keeps them in its place, for the
	 * mini-map to draw the car and the route's ends.
	 */
	@Implements(IconOverlay.class)
	public static class IconOverlayNatives {
		/**
		 * Static, so positions are shared by all overlays and by every test in the same JVM, and
		 * are never cleared.
		 */
		private static final Map<Long, Point> positions = new HashMap<Long, Point>();
		/**
		 * Pre-incremented in nativeCreate, so the first handle is 1, none is ever 0, and handles
		 * never repeat within a run.
		 */
		private static long handles;

		@Implementation
		protected static long nativeCreate(String path, boolean isNDSPoint) {
			return ++handles;
		}

		@Implementation
		protected static void nativeSetPosition(long handle, int x, int y) {
			positions.put(handle, new Point(x, y));
		}

		@Implementation
		protected static Point nativeGetPosition(long handle) {
			// A handle that was never positioned gives null.
			return positions.get(handle);
		}
	}

	// setup() takes the activity through create, start and resume when the host object is built,
	// so each ArTest instance gets its own activity.
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	NewArLayoutView view;
	// The lambda reads view when an event arrives, not when it is built. close() removes this same
	// object, which is why it is kept in a field.
	private final NaviSession.EventHandler handler = (event, arg) -> view.setNaviSessionEvent(event, arg);

	/** The host's part: the view in the page, the session's events passed on, AR and the location provider started, resumed. */
	NewArLayoutView host() {
		view = new NewArLayoutView(activity);
		activity.setContentView(view);
		NaviSession.getInstance().addEventHandler(handler);
		view.startAR();
		ELocationProvider.getInstance().start();
		view.onResume();
		// Runs the main-looper tasks posted while AR, the provider and resume started.
		idle();
		return view;
	}

	/** The host's pause and destroy. */
	void close() {
		NaviSession.getInstance().removeEventHandler(handler);
		view.onPause();
		view.onDestroy();
	}

	private GLSurfaceView.Renderer renderer;

	/** What the GL thread does on a device: the AR surface is made and sized once, then frames are drawn. */
	void frame() throws Exception {
		// The first call takes the renderer from GLSurfaceView's private mRenderer field and runs
		// surface creation and a 1280 x 720 size change once. Later calls only draw a frame.
		if (renderer == null) {
			Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
			f.setAccessible(true);
			renderer = (GLSurfaceView.Renderer) f.get(view.findViewById(R.id.glSurfaceView));
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 1280, 720);
		}
		renderer.onDrawFrame(null);
	}

	/** The device's GPS fix at a map point (1e-5 degree), a second after the last (the provider's interval). */
	void fix(Point p) {
		// Advancing the paused main looper by one second moves the shadowed clocks, so each fix is
		// one second newer than the last in both wall-clock and elapsed time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// Map units are 1e-5 degree, so x 11639750 gives longitude 116.3975 and y 3990850 gives
		// latitude 39.9085.
		location.setLongitude(p.x / 100000d);
		location.setLatitude(p.y / 100000d);
		location.setTime(System.currentTimeMillis());
		// Both timestamps come from the clocks that idleFor just advanced, so the fix reads as
		// current.
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	/** The device loses the satellites: a status with none in view goes to the listeners that the view registered. */
	void loseSatellites() {
		// The cast only works because @Config installs GpsStatusLocationManager as the
		// LocationManager shadow; the service is taken from ContextManager's context, which is
		// where the view's listeners are kept.
		GpsStatusLocationManager device = Shadow.extract(ContextManager.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE));
		// An empty GnssStatus and a zero time to first fix give a status with no satellites.
		device.status = GpsStatus.create(new GnssStatus.Builder().build(), 0);
		// Iterating over a copy lets a listener remove itself during the callback without breaking
		// the loop.
		for (GpsStatus.Listener listener : new ArrayList<GpsStatus.Listener>(device.listeners)) {
			listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		}
		idle();
	}

	/** The name of the GPS icon's drawable. */
	String gpsIcon() {
		// Turns the background's creating resource id into its entry name, e.g. "ar_gps_icon".
		// This only works when the background was built from a resource.
		return activity.getResources().getResourceEntryName(shadowOf(view.findViewById(R.id.gps_icon).getBackground()).getCreatedFromResId());
	}

	/** Searches the session's route for a type: what the listener got, one entry per answer (null for none found). */
	static List<List<Poi>> alongRoute(String type) {
		// Every answer the listener gets during the one idle below is kept in order, including
		// null entries.
		final List<List<Poi>> answers = new ArrayList<List<Poi>>();
		SearchController.getInstance().setSearchListener(pois -> answers.add(pois));
		SearchController.getInstance().goAlongSearch(type);
		idle();
		// Clearing the listener stops later searches from adding to a list already returned.
		SearchController.getInstance().clearSearchListener();
		return answers;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tiananmen east 800 m along 长安街, left into 王府井大街, 1500 m north. */
	static RouteBase route() {
		// The corner point shares the start's y and the end's x. So the first segment runs only
		// along x (937 units) and the second only along y (1357 units), with one road name for
		// each segment.
		RoutePlan plan = new RoutePlan();
		plan.addDestination(new PoiFavorite(new Point(11639750, 3990850), "天安门"));
		plan.addDestination(new PoiFavorite(new Point(11640687, 3992207), "王府井"));
		return new RouteBase(plan, new Point[] { new Point(11639750, 3990850), new Point(11640687, 3990850), new Point(11640687, 3992207) },
				new String[] { "长安街", "王府井大街" });
	}

	@Test
	public void run() throws Exception {
		host();
		System.out.println("GPS icon at the start: " + gpsIcon());
		fix(new Point(11639750, 3990850));
		System.out.println("GPS fix -> " + gpsIcon());
		RouteBase route = route();
		NaviSession.getInstance().takeRoute(route);
		idle();
		frame();
		// Steps of 300 from 0 up to the route length, each at speed 12.5. ArTest expects the speed
		// bar to show this as 45, i.e. 12.5 × 3.6.
		for (int d = 0; d < route.getLength(); d += 300) {
			NaviSession.getInstance().track(d, 12.5f);
			idle();
			frame();
			System.out.println("AR at " + d + " m: " + AppRunner.visibleTexts(view));
		}
		// The directory is made first so the screenshot can be written even when target does not
		// exist yet.
		new java.io.File("target").mkdirs();
		AppRunner.screenshot(view, "target/ar.png");
		// One search uses the TOILET constant and one uses a type that ArTest expects to find
		// nothing. A null answer is printed as "none found".
		for (String type : new String[] { SearchController.TOILET, "停车场" }) {
			List<String> names = new ArrayList<String>();
			for (List<Poi> pois : alongRoute(type)) {
				if (pois == null) {
					names.add("none found");
				} else {
					for (Poi poi : pois) {
						names.add(poi.getName());
					}
				}
			}
			System.out.println(type + " along the route: " + names);
		}
		// The loss follows the fix made at the start, so the printed icon goes from the fix state
		// to the no-satellite state.
		loseSatellites();
		System.out.println("satellites lost -> " + gpsIcon());
		// Tracking to the full length with speed 0 puts the car at the destination, and the final
		// panel texts are printed.
		NaviSession.getInstance().track(route.getLength(), 0);
		idle();
		System.out.println("AR arrived: " + AppRunner.visibleTexts(view));
		close();
	}
}
