/*
 * Gives the signed-in user by asking UserManager.
 */
package com.ellaza.android.manager.user;

import com.ellaza.android.util.user.UserBean;

/**
 * The signed-in user; the same as UserManager's.
 */
public class UserInfoManager {
	private static final UserInfoManager instance = new UserInfoManager();

	public static UserInfoManager getInstance() {
		return instance;
	}

	public UserBean getUser() {
		// Goes through UserManager, which reloads the stored login on each call.
		return UserManager.getInstance().getUser();
	}
}
