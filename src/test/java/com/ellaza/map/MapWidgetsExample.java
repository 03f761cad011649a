/*
 * Puts a 480x800 map and a 48x48 compass in a frame of a Robolectric activity with native
 * graphics, then prints what the widgets do rather than asserting it. The compass is tied to the
 * map and fed three headings read back from the renderer; after each, the angle its rotation
 * animation ends at is printed. A tap on the compass comes next, then the zoom controller drives
 * the same renderer. The clock moves through idle, so each read comes after the idle that lets
 * posted work run.
 */
package com.ellaza.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The map SDK's widgets as a host uses them (README): the compass follows the map's heading and
 * a tap turns the map back north; the zoom controller steps the map's zoom level, and quick taps add
 * up. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapWidgetsExample {
	@Test
	public void compassAndZoom() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		MapView map = new MapView(activity);
		CompassView compass = new CompassView(activity);
		root.addView(map, new FrameLayout.LayoutParams(480, 800));
		root.addView(compass, new FrameLayout.LayoutParams(48, 48));
		activity.setContentView(root);
		// Runs what setContentView posted to the main looper before the renderer is read from the
		// map.
		idle(0);
		MapRenderer renderer = map.getMapRenderer();
		compass.setMapView(map);

		// 350 is past the turn from 359 to 0, and shownAngle maps any angle into 0 to 359 so it
		// prints as 350 and not -10.
		for (float heading : new float[] { 30, 90, 350 }) {
			renderer.setHeading(heading);
			compass.updateHeading(renderer.getHeading());
			idle(0);
			System.out.println("map heading " + heading + " -> compass drawn at " + shownAngle(compass) + " degrees");
		}
		compass.performClick();
		System.out.println("tap -> map heading " + renderer.getHeading() + ", elevation " + renderer.getElevation());
		// Moves 1.6 s on, past the one second the print names, so work posted for that time has
		// run before visibility is read.
		idle(1600);
		System.out.println("1 s later the compass fades out: gone " + (compass.getVisibility() == android.view.View.GONE));

		MapZoomController zoom = new MapZoomController(renderer);
		renderer.setZoomLevel(9);
		// Hands the controller the renderer's current level, 9, before any zoom.
		zoom.setZoomLevel(renderer.getZoomLevel());
		System.out.println("zoom level " + renderer.getZoomLevel());
		// The three calls come with no idle between them, so all are issued before any animation
		// time passes; the following 400 ms lets them finish.
		zoom.zoom(true);
		zoom.zoom(true);
		zoom.zoom(true);
		idle(400);
		System.out.println("three quick zoom-ins -> " + renderer.getZoomLevel());
		Point corner = new Point(100, 100);
		// The point (100, 100) is off the map's centre (240, 400), so the printed centre shows
		// where the zoom was anchored.
		zoom.zoomAtPoint(false, corner);
		idle(400);
		System.out.println("zoom out at " + corner + " -> " + renderer.getZoomLevel() + ", centre now " + renderer.getWorldCenter());
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every message falling due; with 0 only
		// what is already due runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The angle the compass image ends its rotation at. */
	private static long shownAngle(CompassView compass) {
		Animation a = compass.getAnimation();
		Transformation t = new Transformation();
		// Gives the compass's 48x48 size as both the view and the parent size, so sizes and pivots
		// relative to either resolve.
		a.initialize(48, 48, 48, 48);
		// START_ON_FIRST_FRAME is -1, so an animation not yet started is taken from time 0; one
		// millisecond past the duration gives the final transformation.
		a.getTransformation(Math.max(a.getStartTime(), 0) + a.getDuration() + 1, t);
		float[] v = new float[9];
		t.getMatrix().getValues(v);
		// For a rotation by θ, MSCALE_X is cos θ and MSKEW_Y is sin θ, whatever the pivot, so
		// atan2 gives θ in -180 to 180; adding 360 and taking the remainder gives 0 to 359, e.g.
		// -10 becomes 350.
		return (Math.round(Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]))) + 360) % 360;
	}
}
