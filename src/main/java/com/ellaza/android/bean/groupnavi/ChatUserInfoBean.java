/*
 * An immutable pair of image and name strings, both fixed by the constructor, with no accessors.
 */
package com.ellaza.android.bean.groupnavi;

/**
 * The picture and name shown for a group member in the talk.
 */
public class ChatUserInfoBean {
	private final String userImg;
	private final String userName;

	public ChatUserInfoBean(String userImg, String userName) {
		this.userImg = userImg;
		this.userName = userName;
	}
}
