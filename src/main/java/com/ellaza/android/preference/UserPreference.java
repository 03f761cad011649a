/*
 * Boolean flags in the private preferences file "user_preference", each one a BooleanPreference
 * bound to a single key. get() reopens the file on every call, so it always returns the stored
 * value.
 */
package com.ellaza.android.preference;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 用户相关的偏好设置。
 */
public class UserPreference {
	private static final String NAME = "user_preference";

	/** 用户类型标记。 */
	public static final BooleanPreference USER_TYPE = new BooleanPreference("user_type");
	/** 老用户标记。 */
	public static final BooleanPreference OLD_USER = new BooleanPreference("old_user");

	/** 保存在SharedPreferences中的布尔值，默认false。 */
	public static class BooleanPreference {
		private final String key;

		/**
		 * Package-private, so new flags can only be declared here.
		 */
		BooleanPreference(String key) {
			this.key = key;
		}

		public boolean get() {
			return GlobalUtil.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
		}
	}
}
