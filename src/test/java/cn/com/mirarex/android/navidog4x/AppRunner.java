/*
 * Drives a Robolectric start of MapViewActivity and gives tests helpers to inspect it. start
 * prepares storage, location and permission, builds the activity, and runs the main looper until
 * the map home shows. idleUntil polls a condition against a real-time deadline. draw, screenshot
 * and visibleTexts read what a view shows. Subclasses can hook beforeStart, which startApp calls
 * ahead of start, and stopApp tears the activity down after each test.
 */
package cn.com.mirarex.android.navidog4x;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/**
 * Starts the app as a device would: the launcher intent, then the first frame of the splash. A test
 * class that extends it gets the app started before each test and stopped after it.
 */
public abstract class AppRunner {
	protected ActivityController<MapViewActivity> controller;
	protected MapViewActivity activity;

	/** What a test class sets up before the app starts. */
	protected void beforeStart() throws Exception {
	}

	@Before
	public void startApp() throws Exception {
		// beforeStart runs before the app starts, so a subclass can reset state the app reads
		// during start-up.
		beforeStart();
		controller = start();
		activity = controller.get();
	}

	@After
	public void stopApp() {
		// Takes the activity through pause, stop and destroy in the order a device would.
		controller.pause().stop().destroy();
	}

	/** Launches MapViewActivity and lets start-up run until the map home shows. */
	public static ActivityController<MapViewActivity> start() throws Exception {
		StandInServer.start();
		// External storage is reported as mounted before the activity is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// my position: fixed by the setting navidog.location ("lon,lat" in degrees)
		String[] lonLat = System.getProperty("navidog.location", "116.3975,39.9085").split(",");
		// Without the property, the built-in longitude and latitude are used. A value with no
		// comma throws on lonLat[1].
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(Double.parseDouble(lonLat[0]));
		location.setLatitude(Double.parseDouble(lonLat[1]));
		// The permission and last known location are set before the activity is built, so its
		// first location read finds this fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// setup() takes the activity through create, start, resume and becoming visible.
		ActivityController<MapViewActivity> controller = Robolectric.buildActivity(MapViewActivity.class).setup();
		final MapViewActivity activity = controller.get();
		draw(activity.findViewById(R.id.adView));
		// the map home shows, and its map reports ready (the splash area is hidden then)
		idleUntil(() -> activity.getCurrViewEvent() != null
				&& activity.findViewById(R.id.temp_area).getVisibility() == View.GONE);
		return controller;
	}

	/** Runs the main looper until done holds (background threads may need some real time). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The deadline is 20 s of wall-clock time; a wait that runs past it fails with an
		// AssertionError.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The 20 ms sleep gives background threads real time between looper runs.
			Thread.sleep(20);
		}
	}

	/** Draws view into a bitmap, as a frame on the screen would. */
	public static Bitmap draw(View view) {
		// A view not yet laid out has size 0, and the 1-pixel minimum keeps createBitmap from
		// rejecting it.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void screenshot(View view, String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			draw(view).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The texts of the shown text views under view, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		// A hidden or gone view contributes nothing, and neither do its children. Texts come out
		// depth-first, a parent before its children.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
