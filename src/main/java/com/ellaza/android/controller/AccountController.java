/*
 * An eager singleton with no state; getUserName reloads the login info from UserInfoStorage on
 * every call.
 */
package com.ellaza.android.controller;

import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;
import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;

/**
 * The signed-in account.
 */
public class AccountController {
	private static final AccountController instance = new AccountController();

	public static AccountController getInstance() {
		return instance;
	}

	/** The account name signed in with, or "" when nobody is. */
	public String getUserName() {
		UserInfoBean info = UserInfoStorage.loadLoginInfo();
		// Only a null login info is mapped here; otherwise getAccount's value is passed on as it
		// is.
		return info == null ? "" : info.getAccount();
	}
}
