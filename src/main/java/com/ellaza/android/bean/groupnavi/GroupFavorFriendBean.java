/*
 * A mutable bean whose fields start as null or false and are filled one at a time through setters;
 * friendId is the only field with a getter.
 */
package com.ellaza.android.bean.groupnavi;

/**
 * A friend the user follows.
 */
public class GroupFavorFriendBean {
	private String id;
	private String userId;
	private String friendId;
	private String friendNote;
	private String headpicUrlOriginal;
	private String userImg;
	/**
	 * Stays false until setIsin is called.
	 */
	private boolean isin;

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setFriendNote(String friendNote) {
		this.friendNote = friendNote;
	}

	public void setHeadpicUrlOriginal(String headpicUrlOriginal) {
		this.headpicUrlOriginal = headpicUrlOriginal;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setIsin(boolean isin) {
		this.isin = isin;
	}
}
