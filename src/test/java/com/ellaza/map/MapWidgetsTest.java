/*
 * Drives a MapZoomController over a bare MapRenderer, with no activity or view, and reads the
 * level only after the main looper has been advanced 400 ms so the three queued zooms have run.
 */
package com.ellaza.map;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The map SDK's widgets, as the example host (MapWidgetsExample) uses them. */
@RunWith(RobolectricTestRunner.class)
public class MapWidgetsTest {
	/** Taps before the running zoom animation ends add up: three from level 9 end at 12. */
	@Test
	public void quickZoomTapsAddUp() {
		MapRenderer renderer = new MapRenderer();
		renderer.setZoomLevel(9);
		MapZoomController zoom = new MapZoomController(renderer);
		zoom.setZoomLevel(renderer.getZoomLevel());
		zoom.zoom(true);
		zoom.zoom(true);
		zoom.zoom(true);
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		// The 0.01 delta lets an animated level that lands a hair off 12 still pass.
		assertEquals(12f, renderer.getZoomLevel(), 0.01f);
	}
}
