package com.ellaza.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.ellaza.android.bean.SpecifyPoiPurpose;
import com.ellaza.android.manager.RouteManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.page.IndexPage;
import com.ellaza.android.page.datastore.DataStorePage;
import com.ellaza.android.page.route.RoutePlanPage;
import com.ellaza.android.page.routebrowse.RouteBrowsePage;
import com.ellaza.android.page.search.SearchCenterPage;
import com.ellaza.android.page.search.SearchNearbyPage;
import com.ellaza.android.page.service.ServicePage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ThirdPartyUrlConfigs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.mirarex.android.navidog4x.AppRunner;
import cn.com.mirarex.android.navidog4x.ad.view.ActivityConfigurationContent;
import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;
import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;
import standin.StandInServer;

/** The outside-call dispatcher: each kind of intent opens its page or starts its task. */
@RunWith(RobolectricTestRunner.class)
public class OutBeginControllerTest {
	private final BackStackManager stack = BackStackManager.getInstance();

	@Before
	public void setUp() {
		while (stack.getCurrent() != null) {
			stack.back(Activity.RESULT_CANCELED, null);
		}
		PageManager.go(new IndexPage());
		NaviStatus.NAVIGATING.setActive(false);
	}

	private void call(Intent intent) {
		setUp();
		OutBeginController.InstanceHolder.INSTANCE.setIntent(intent);
		OutBeginController.InstanceHolder.INSTANCE.begin(false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void extrasOpenTheirPages() {
		call(new Intent().putExtra("key_navi", "1"));
		assertTrue(stack.getCurrent() instanceof RoutePlanPage);
		call(new Intent().putExtra("datastore_notify", "1"));
		assertTrue(stack.getCurrent() instanceof DataStorePage);
		call(new Intent().putExtra("typeName", "加油站"));
		assertEquals("加油站", ((SearchNearbyPage) stack.getCurrent()).getPageData().getKeyword());
		call(new Intent().putExtra("typeName", "停车场").putExtra("isGlobalSearch", true));
		assertEquals("停车场", ((SearchCenterPage) stack.getCurrent()).getPageData().getKeyword());
		call(new Intent().putExtra("page", "MessageBox"));
		ActivityConfigurationContent content = (ActivityConfigurationContent) ((ServicePage) stack.getCurrent()).getPageData().getBundle().getSerializable("serviceView");
		assertEquals("消息盒子", content.getActivityTitle());
		assertEquals(ThirdPartyUrlConfigs.MESSAGE_URL, content.getPageUrl());
		call(new Intent().putExtra("wechat_message", "{\"nickname\":\"小明\",\"content\":\"到了吗\"}"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("小明：到了吗", ShadowToast.getTextOfLatestToast());
	}

	/** auto_navi with the point, and nothing at all while navigating. */
	@Test
	public void autoNaviToPointUnlessNavigating() {
		call(new Intent().putExtra("actionType", "auto_navi").putExtra("endType", "normal").putExtra("lat", "39.90850").putExtra("lon", "116.39750"));
		assertEquals(3990850, RouteManager.getInstance().getRouteData().getEndPoi().getLat());
		assertEquals(11639750, RouteManager.getInstance().getRouteData().getEndPoi().getLon());

		setUp();
		NaviStatus.NAVIGATING.setActive(true);
		OutBeginController.InstanceHolder.INSTANCE.setIntent(new Intent().putExtra("key_navi", "1"));
		OutBeginController.InstanceHolder.INSTANCE.begin(false);
		assertTrue(stack.getCurrent() instanceof IndexPage);
	}

	/** auto_navi home with no home set: the search centre picks it, it is saved as home and the route goes there. */
	@Test
	public void autoNaviHomePicksHomeFirst() {
		call(new Intent().putExtra("actionType", "auto_navi").putExtra("endType", "home"));
		SearchCenterPage search = (SearchCenterPage) stack.getCurrent();
		assertEquals(SpecifyPoiPurpose.HOME, search.getPageData().getPurpose());
		Poi home = new Poi();
		home.setName("望京家园");
		home.setLat(3999800);
		home.setLon(11647000);
		search.getPageData().setPoi(home);
		stack.back(Activity.RESULT_OK, search.getPageData());
		assertEquals("望京家园", FavoriteProviderUtil.queryOftenAddressByTrench(RuntimeEnvironment.getApplication(), 1, false).getName());
		assertEquals(home, RouteManager.getInstance().getRouteData().getEndPoi());
	}

	/** An invite link joins the group and plans the route to its destination. */
	@Test
	public void inviteLinkJoinsGroup() throws Exception {
		StandInServer.start();
		UserInfoStorage.saveLoginInfo(new UserInfoBean("1003", "tok-1003", "driver@example.com", "pw"));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(116.3975);
		here.setLatitude(39.9085);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		call(new Intent(Intent.ACTION_VIEW, Uri.parse("navidog://groupnavi/invite?groupCode=123456")));
		AppRunner.idleUntil(() -> stack.getCurrent() instanceof RouteBrowsePage);
		assertEquals(123456, GroupUserController.getInstance().getCurrentGroup().getGroupCode());
		assertTrue(NaviStatus.GROUP_NAVI.isActive());
		assertEquals("颐和园", RouteManager.getInstance().getRouteData().getEndPoi().getName());
	}
}
