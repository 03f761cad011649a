/*
 * Builds the signed-in user from the stored login info each time it is asked.
 */
package com.ellaza.android.manager.user;

import com.ellaza.android.util.user.UserBean;

import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;
import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;

/**
 * The signed-in user, as the user centre stored the sign-in.
 */
public class UserManager {
	private static final UserManager instance = new UserManager();

	public static UserManager getInstance() {
		return instance;
	}

	public UserBean getUser() {
		UserInfoBean info = UserInfoStorage.loadLoginInfo();
		// With no stored login, the user has an empty id and an empty token.
		return info == null ? new UserBean("", "") : new UserBean(info.getId(), info.getToken());
	}

	public UserBean getUserInfo() {
		return getUser();
	}

	public boolean isLogin() {
		String token = getUser().getToken();
		// A null or empty token counts as signed out, so the empty default user is not logged in.
		return token != null && !token.isEmpty();
	}
}
