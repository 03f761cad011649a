/*
 * Shows the navigation-centre page's viewer on top of the AppRunner activity, first in a portrait
 * screen area and then in a landscape one. Each time it checks the chosen layout name, the visible
 * texts and which sub-viewer content views hang from the root. Sub-viewers are looked up in the
 * BasicManager singleton, so the checks rely on show having created and placed them. The last step
 * clicks the bottom bar, confirms the dialog that opens and waits for the BackStackManager to
 * switch to a RouteBrowsePage.
 */
package com.ellaza.android.viewer.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.mirarex.android.navidog4x.AppRunner;
import cn.com.mirarex.android.navidog4x.MapViewActivity;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.page.navi.NaviCenterPage;
import com.ellaza.android.page.routebrowse.RouteBrowsePage;
import com.ellaza.android.viewer.navipanel.NaviBottomBarViewer;
import com.ellaza.android.viewer.navipanel.NaviRightSideViewer;
import com.ellaza.android.viewer.navipanel.NaviTopViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The other version's navigation screen, built with its page over the app's activity: its
 * layouts, injection and events in portrait and landscape (the program has no place for it).
 */
@RunWith(RobolectricTestRunner.class)
public class NaviCenterViewerTest extends AppRunner {
	/** A screen area of the activity in the given orientation (800 x 480 dp). */
	private FrameLayout screen(int orientation) {
		// The configuration is copied from the activity, so only orientation and screen size
		// change. A context made from it picks resources by that orientation for views inflated
		// inside the frame.
		Configuration c = new Configuration(activity.getResources().getConfiguration());
		c.orientation = orientation;
		boolean land = orientation == Configuration.ORIENTATION_LANDSCAPE;
		c.screenWidthDp = land ? 800 : 480;
		c.screenHeightDp = land ? 480 : 800;
		FrameLayout screen = new FrameLayout(activity.createConfigurationContext(c));
		// Adding the frame as extra content attaches it to the window so its children are laid
		// out. Each call stacks a new frame over the earlier ones.
		activity.addContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return screen;
	}

	@Test
	public void appearsInPortraitAndLandscape() throws Exception {
		NaviCenterViewer viewer = (NaviCenterViewer) new NaviCenterPage().getViewer();

		// portrait: the bottom bar; the sub-viewers sit in the root ConstraintLayout
		viewer.show(screen(Configuration.ORIENTATION_PORTRAIT), true, false);
		AppRunner.idleUntil(() -> true);
		// The root is read again after each show because the content view depends on the
		// orientation shown.
		View root = viewer.getContentView();
		assertEquals("layout_portrait", viewer.getLayoutName());
		assertTrue(AppRunner.visibleTexts(root).containsAll(java.util.Arrays.asList("退出", "更多")));
		assertSame(root, BasicManager.getInstance().getViewer(NaviTopViewer.class).getContentView().getParent());
		// In portrait the right-side viewer's content is expected to have no parent at all, not
		// just to be hidden.
		assertEquals(null, BasicManager.getInstance().getViewer(NaviRightSideViewer.class).getContentView().getParent());

		// the screen turns: the landscape layout, its continue button and its right column
		viewer.show(screen(Configuration.ORIENTATION_LANDSCAPE), false, false);
		AppRunner.idleUntil(() -> true);
		root = viewer.getContentView();
		assertEquals("layout_landscape", viewer.getLayoutName());
		// The landscape layout must contain the continue button and must not contain the bottom
		// navigation view.
		assertTrue(root.findViewById(R.id.navi_land_continue) != null && root.findViewById(R.id.id_navigate_bottom) == null);
		assertSame(root, BasicManager.getInstance().getViewer(NaviRightSideViewer.class).getContentView().getParent());

		// the bottom bar opens the menu; leaving navigation (a @Monitor event) opens route browsing
		BasePage before = BackStackManager.getInstance().getCurrent();
		BasicManager.getInstance().getViewer(NaviBottomBarViewer.class).getContentView().performClick();
		// The most recently created dialog is taken to be the menu that the bottom-bar click
		// opened.
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出导航？", shadowOf(menu).getMessage());
		menu.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Both conditions are needed: the page must be a new object and a RouteBrowsePage, so an
		// earlier route-browse page still on top would not pass.
		AppRunner.idleUntil(() -> BackStackManager.getInstance().getCurrent() != before
				&& BackStackManager.getInstance().getCurrent() instanceof RouteBrowsePage);
	}
}
