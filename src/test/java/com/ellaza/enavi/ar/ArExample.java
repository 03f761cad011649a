package com.ellaza.enavi.ar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.ellaza.enavi.ar.ui.view.NewArLayoutView;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RoutePlan;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import cn.com.mirarex.android.navidog4x.AppRunner;

/**
 * Example host of the AR library (run with mvn -q test -Dtest=ArExample): embeds NewArLayoutView,
 * starts AR, passes the navi session's events on and drives the lifecycle, then drives a short
 * route with the navi stand-in and prints the AR panel after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ArExample.GpsStatusLocationManager.class)
public class ArExample {
	/**
	 * The library's GPS monitor uses the GpsStatus API, which Android keeps for apps targeting
	 * Android 11 or lower; Robolectric refuses it on this SDK, so the device here takes the
	 * listener (no satellite status is reported).
	 */
	@Implements(LocationManager.class)
	public static class GpsStatusLocationManager extends ShadowLocationManager {
		@Implementation
		protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
			return true;
		}

		@Implementation
		protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		}
	}

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	NewArLayoutView view;
	private final NaviSession.EventHandler handler = (event, arg) -> view.setNaviSessionEvent(event, arg);

	/** The host's part: the view in the page, the session's events passed on, AR started and resumed. */
	NewArLayoutView host() {
		view = new NewArLayoutView(activity);
		activity.setContentView(view);
		NaviSession.getInstance().addEventHandler(handler);
		view.startAR();
		view.onResume();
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
		if (renderer == null) {
			Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
			f.setAccessible(true);
			renderer = (GLSurfaceView.Renderer) f.get(view.findViewById(R.id.glSurfaceView));
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 1280, 720);
		}
		renderer.onDrawFrame(null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tiananmen east 800 m along 长安街, left into 王府井大街, 1500 m north. */
	static RouteBase route() {
		RoutePlan plan = new RoutePlan();
		plan.addDestination(new PoiFavorite(new Point(11639750, 3990850), "天安门"));
		plan.addDestination(new PoiFavorite(new Point(11640687, 3992207), "王府井"));
		return new RouteBase(plan, new Point[] { new Point(11639750, 3990850), new Point(11640687, 3990850), new Point(11640687, 3992207) },
				new String[] { "长安街", "王府井大街" });
	}

	@Test
	public void run() throws Exception {
		host();
		RouteBase route = route();
		NaviSession.getInstance().takeRoute(route);
		idle();
		frame();
		for (int d = 0; d < route.getLength(); d += 300) {
			NaviSession.getInstance().track(d, 12.5f);
			idle();
			frame();
			System.out.println("AR at " + d + " m: " + AppRunner.visibleTexts(view));
		}
		new java.io.File("target").mkdirs();
		AppRunner.screenshot(view, "target/ar.png");
		NaviSession.getInstance().track(route.getLength(), 0);
		idle();
		System.out.println("AR arrived: " + AppRunner.visibleTexts(view));
		close();
	}
}
