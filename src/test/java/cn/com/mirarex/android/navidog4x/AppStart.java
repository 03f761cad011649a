/*
 * Starts the app once with native graphics so that drawing yields real pixels. It prints the
 * visible texts of the whole window and writes a screenshot, which needs the target directory to
 * exist.
 */
package cn.com.mirarex.android.navidog4x;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): runs MapViewActivity to the map home, prints the screen's texts and
 * saves a screenshot to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		MapViewActivity activity = AppRunner.start().get();
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen texts: " + AppRunner.visibleTexts(screen));
		AppRunner.screenshot(screen, "target/start.png");
		System.out.println("Screenshot: target/start.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
	}
}
