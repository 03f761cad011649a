/*
 * Keeps the logged-in user's credentials and the synchronisation state in one private
 * SharedPreferences file, through static methods that each fetch the file again. Login data lives
 * under four fixed keys and sync data under its own keys, so erasing one group leaves the other
 * alone; clearing both on logout takes two separate calls. Every write ends in commit(), which
 * writes on the calling thread and whose result is not checked.
 */
package cn.com.mirarex.android.navidog4x.user.core;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;

/**
 * 用户登录信息和同步状态的本地存储
 */
public class UserInfoStorage {
	private static final String FILE = "userSharedPreferences";
	private static final String SYNCHRO_TIME = "userSharedPreferencesSynchroTime";
	private static final String SYNCHRO_OVERFLOW = "userSharedPreferencesSynchroOverflow";

	private static SharedPreferences prefs() {
		return NaviApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** 没有登录信息时返回null */
	public static UserInfoBean loadLoginInfo() {
		SharedPreferences sp = prefs();
		// Only the token key decides whether a login is stored; the other three fields may still
		// come back null.
		if (!sp.contains("token")) {
			return null;
		}
		return new UserInfoBean(sp.getString("userId", null), sp.getString("token", null),
				sp.getString("account", null), sp.getString("password", null));
	}

	public static void saveLoginInfo(UserInfoBean info) {
		// SharedPreferences treats putString with a null value as a removal, so a bean with a null
		// token makes loadLoginInfo return null afterwards.
		prefs().edit().putString("userId", info.getId()).putString("token", info.getToken())
				.putString("account", info.getAccount()).putString("password", info.getPassword()).commit();
	}

	public static void eraseLoginInfo() {
		prefs().edit().remove("userId").remove("token").remove("account").remove("password").commit();
	}

	/** 上次同步完成的时间（毫秒），0为从未同步 */
	public static long loadUserSynchroTime() {
		return prefs().getLong(SYNCHRO_TIME, 0);
	}

	public static void saveUserSynchroTime(long time) {
		prefs().edit().putLong(SYNCHRO_TIME, time).commit();
	}

	/** 记下收藏超出同步上限（当时常用数据页不在前台） */
	public static void markSynchroOverflow() {
		prefs().edit().putBoolean(SYNCHRO_OVERFLOW, true).commit();
	}

	/** 同步上限（服务器给出），没有时为0 */
	public static int loadSynchroCountLimit(String key) {
		return prefs().getInt(key, 0);
	}

	public static void saveSynchroCountLimit(String key, int limit) {
		prefs().edit().putInt(key, limit).commit();
	}

	/** 退出登录时清除同步时间和超限标记 */
	public static void eraseSynchroInfo() {
		prefs().edit().remove(SYNCHRO_TIME).remove(SYNCHRO_OVERFLOW).commit();
	}
}
