/*
 * Drives the voice control screen on top of the map activity with Robolectric. setUp opens the
 * screen before every test, and each test speaks through say: it types words into the latest alert
 * dialog, confirms it, and polls the result text until the search finishes. The tests check the
 * first result line, that a leading city name or a nearby prefix picks where to search, and that
 * back hides the screen and leaves the map history empty.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.autovoice.view.AutoViewEvent;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The voice control screen, opened by the map home's voice button. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends AppRunner {
	@Before
	public void setUp() throws Exception {
		// Each test starts with the voice area open, so area() finds a visible view.
		activity.findViewById(R.id.map_voice).performClick();
	}

	private View area() {
		return activity.findViewById(R.id.auto_voice_area);
	}

	/** Says words (typed into the speech stand-in) and waits for the results on the screen. */
	private String say(String words) throws Exception {
		area().findViewById(R.id.autovoice_speak).performClick();
		// getLatestDialog returns the most recent dialog, so it is read right after the speak
		// click, before anything else can open one.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final TextView result = area().findViewById(R.id.autovoice_result);
		// The result text shows the searching string while the search runs, so waiting until it
		// differs means the returned text is the final answer or the no-result string.
		AppRunner.idleUntil(() -> !result.getText().toString().equals(activity.getString(R.string.autovoice_searching)));
		return result.getText().toString();
	}

	@Test
	public void spokenPlaceIsSearchedAndBackHidesTheScreen() throws Exception {
		assertEquals(View.VISIBLE, area().getVisibility());
		assertTrue(activity.getCurrViewEvent().getTopViewEvent() instanceof AutoViewEvent);
		String found = say("王府井");
		assertTrue(found, found.startsWith("鼎泰丰(王府井店)  1.1公里\n"));
		assertTrue(AppRunner.visibleTexts(area()).contains("王府井"));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, area().getVisibility());
		assertEquals(0, MapViewEvent.getHistorySize());
	}

	@Test
	public void aLeadingCityOrNearbyChoosesWhereToSearch() throws Exception {
		// Splitting on the newline keeps only the first result, its name followed by its distance.
		assertEquals("南翔馒头店(城隍庙)  1069.7公里", say("上海市豫园").split("\n")[0]);
		String near = say("附近的加油站");
		assertTrue(near, near.startsWith("中国石化加油站(前门西)"));
		// A nearby search must stay local, so no row may name another city.
		assertTrue(near, !near.contains("上海") && !near.contains("广州"));
		assertEquals(activity.getString(R.string.no_result), say("附近的东方明珠"));
	}
}
