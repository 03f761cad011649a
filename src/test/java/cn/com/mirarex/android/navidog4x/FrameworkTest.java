/*
 * Checks the view framework's history stack and dispatch through real app modules. Screens are
 * pushed from the map home with sendActionAndPushHistory. The history size, the top view event and
 * the page area's visibility are then read after each push or back press. A Probe view event shows
 * that a dispatch started on a worker thread reaches, on the main thread, the live view event
 * whose serial id is the action type.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.mirarex.android.navidog4x.autovoice.action.AutoVoiceAction;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.option.view.OptionCopyRightEvent;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The framework's routing, history, truncate rules and serial ids, through the app's modules. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest extends AppRunner {
	/**
	 * Sets the public fields of a new ViewPara directly, with no other arguments filled.
	 */
	private static ViewPara para(int actionType, Object obj) {
		ViewPara vp = new ViewPara();
		vp.actionType = actionType;
		vp.obj = obj;
		return vp;
	}

	private ViewEventAbs top() {
		return (ViewEventAbs) activity.getCurrViewEvent().getTopViewEvent();
	}

	private ViewGroup page() {
		return activity.findViewById(R.id.page_area);
	}

	@Test
	public void pushedScreenShowsAndBackReturnsToTheMapHome() {
		MapViewEvent home = Configs.mapViewEvent;
		home.sendActionAndPushHistory(para(9, null), OptionAction.class);
		assertTrue(top() instanceof OptionCopyRightEvent);
		// One push gives a history size of one; the map home itself is not counted.
		assertEquals(1, MapViewEvent.getHistorySize());
		assertEquals(View.VISIBLE, page().getVisibility());
		assertSame(top().getParentView(), page().getChildAt(0));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, MapViewEvent.getHistorySize());
		assertSame(home, top());
		// With the history empty, the page area is hidden again and only the map shows.
		assertEquals(View.GONE, page().getVisibility());
	}

	@Test
	public void truncateRuleCutsTheHistoryBackToTheEarlierCopy() {
		POIObject poi = new POIObject();
		poi.setName("A");
		Configs.mapViewEvent.sendActionAndPushHistory(para(1073741844, poi), OptionAction.class);
		top().sendActionAndPushHistory(para(9, null), OptionAction.class);
		assertEquals(2, MapViewEvent.getHistorySize());
		// 9 has no rule: a second copy is stacked
		top().sendActionAndPushHistory(para(9, null), OptionAction.class);
		assertEquals(3, MapViewEvent.getHistorySize());
		// 1073741844 has a rule and is in the history: back to the map home's node only
		top().sendActionAndPushHistory(para(1073741844, poi), OptionAction.class);
		assertEquals(1, MapViewEvent.getHistorySize());
		// goBack from the one remaining node empties the history and leaves the map home on top.
		top().goBack();
		assertEquals(0, MapViewEvent.getHistorySize());
		assertSame(Configs.mapViewEvent, top());
	}

	@Test
	public void serialIdReachesTheLiveViewEventOnTheMainThread() throws Exception {
		final Probe probe = new Probe(activity);
		activity.getCurrViewEvent().addSubViewAction(probe);
		// The action type is the serial id of Probe's class name, and that is how the dispatch
		// finds this view event among the live ones.
		final ViewPara vp = para(ViewEventAbs.getSerial_id(Probe.class.getName()), "result");
		// join only waits for the dispatch call itself, so the main looper is then idled until
		// doRefreshView has run there.
		Thread worker = new Thread(() -> ActionControlDispatcher.getInstance().dispatch(null,
				new ModType(AutoVoiceAction.class.getName()), vp));
		worker.start();
		worker.join();
		AppRunner.idleUntil(() -> probe.received != null);
		assertEquals("result", probe.received.obj);
		assertSame(activity.getMainLooper().getThread(), probe.thread);
	}

	/**
	 * Keeps the para and the thread of the last doRefreshView call; it must be added as a sub view
	 * action of the current view event before dispatch can reach it.
	 */
	static class Probe extends ViewEventAbs {
		ViewPara received;
		Thread thread;

		Probe(IActivityProxy proxy) {
			super(new ModType(AutoVoiceAction.class.getName()), new ViewPara(), proxy);
		}

		@Override
		public void doRefreshView(ViewPara para) {
			received = para;
			thread = Thread.currentThread();
		}
	}
}
