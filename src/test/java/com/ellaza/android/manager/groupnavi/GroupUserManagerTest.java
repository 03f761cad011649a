package com.ellaza.android.manager.groupnavi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.ellaza.android.controller.GroupUserController.GroupChangeType;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.mirarex.android.navidog4x.AppRunner;
import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;
import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;
import standin.StandInServer;

/** Group requests against the stand-in group server (data/groups.json). */
@RunWith(RobolectricTestRunner.class)
public class GroupUserManagerTest {
	private final GroupUserManager manager = GroupUserManager.getInstance();
	private final List<GroupChangeType> events = new ArrayList<GroupChangeType>();

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		signIn("tok-1001");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(116.3975);
		here.setLatitude(39.9085);
		here.setTime(System.currentTimeMillis());
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	private void signIn(String token) {
		UserInfoStorage.saveLoginInfo(new UserInfoBean("1001", token, "13800000000", "pw"));
	}

	private GroupChangeType join(String code) throws Exception {
		events.clear();
		manager.joinGroup(code, events::add);
		AppRunner.idleUntil(() -> !events.isEmpty());
		return events.get(0);
	}

	/** Join answers: full 610, already joined 606 (group kept at the head), dissolved 611, none 602, bad token 700, and a join. */
	@Test
	public void joinCodes() throws Exception {
		assertEquals(GroupChangeType.GROUP_FULL, join("222222"));
		assertEquals(GroupChangeType.GROUP_HAS_JOINED, join("444444"));
		assertEquals("g4", manager.getGroups().get(0).getGroupId());
		assertEquals(GroupChangeType.GROUP_HAS_DISSOLVED, join("333333"));
		assertEquals(GroupChangeType.NO_RESULT, join("999999"));
		assertEquals(GroupChangeType.SUCCESS, join("123456"));
		assertEquals("周末自驾", manager.getGroups().get(0).getGroupName());
		assertEquals(3999921, manager.getGroups().get(0).getLat());
		signIn("tok-expired");
		assertEquals(GroupChangeType.AUTHENTICATE_FAILED, join("123456"));
	}

	/** Creating sends the destination in degrees with five decimals; the new group leads the list, owned by the user. */
	@Test
	public void createGroup() throws Exception {
		Poi dest = new Poi();
		dest.setName("奥林匹克公园");
		dest.setLon(11639100);
		dest.setLat(4000200);
		events.clear();
		manager.createGroup(dest, events::add);
		AppRunner.idleUntil(() -> !events.isEmpty());
		assertEquals(GroupChangeType.SUCCESS, events.get(0));
		assertEquals("奥林匹克公园", manager.getGroups().get(0).getGroupName());
		assertEquals(4000200, manager.getGroups().get(0).getLat());
	}
}
