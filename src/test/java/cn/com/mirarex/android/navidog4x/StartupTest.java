/*
 * Checks the state once AppRunner has started the activity: the map home view event is current and
 * is the same instance the manager and Configs hold, the dispatcher is initialised, the map is
 * visible while the page area is gone, the history is empty, and the application instance and the
 * running flag are set.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;

import com.ellaza.android.framework.ActionControlDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppRunner {
	@Test
	public void startReachesTheMapHome() throws Exception {
		MapViewEvent home = NaviManager.getNaviManager().getMapViewEvent();
		assertSame(home, activity.getCurrViewEvent());
		assertSame(home, Configs.mapViewEvent);
		assertTrue(ActionControlDispatcher.getInstance().isInit());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.map_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.page_area).getVisibility());
		assertEquals(0, MapViewEvent.getHistorySize());
		assertNotNull(NaviApplication.getInstance());
		assertTrue(Configs.isRunning);
	}
}
