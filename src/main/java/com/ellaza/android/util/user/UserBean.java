/*
 * An immutable pair of user id and token, both set only through the constructor.
 */
package com.ellaza.android.util.user;

/**
 * The signed-in user: id and session token ("" for both when nobody is signed in).
 */
public class UserBean {
	private final String userId;
	private final String token;

	public UserBean(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	/** The program's accounts carry no picture. */
	public String getPhoto() {
		// Always null, so callers must handle a missing photo.
		return null;
	}
}
