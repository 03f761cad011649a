/*
 * Keeps group-navigation state in the private preferences file "group_online_config": a string set
 * of recorded group ids and the last group's id and destination name. Each call reopens the file
 * through prefs(), so the class holds no state of its own, and the user token comes from the
 * signed-in user instead.
 */
package com.ellaza.android.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.android.manager.user.UserManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Group navigation records kept on the device: the groups whose talk is recorded, and the last
 * group left unfinished (its id is the group token).
 */
public class GroupOnlineConfig {
	private static SharedPreferences prefs() {
		return GlobalUtil.getContext().getSharedPreferences("group_online_config", Context.MODE_PRIVATE);
	}

	public static boolean isRecordedGroup(String groupId) {
		return prefs().getStringSet("recorded_groups", new HashSet<String>()).contains(groupId);
	}

	public static void deleteGroupRecord(String groupId) {
		// The set returned by getStringSet must not be changed in place, so a copy is edited and
		// written back; removing an id that is not there rewrites the same set.
		Set<String> groups = new HashSet<String>(prefs().getStringSet("recorded_groups", new HashSet<String>()));
		groups.remove(groupId);
		prefs().edit().putStringSet("recorded_groups", groups).apply();
	}

	public static void setLastGroupId(String groupId) {
		prefs().edit().putString("last_group_id", groupId).apply();
	}

	public static void setLastGroupDestName(String destName) {
		prefs().edit().putString("last_group_dest_name", destName).apply();
	}

	public static String getGroupToken() {
		// Null until setLastGroupId has stored a value.
		return prefs().getString("last_group_id", null);
	}

	public static String getUserToken() {
		return UserManager.getInstance().getUser().getToken();
	}
}
