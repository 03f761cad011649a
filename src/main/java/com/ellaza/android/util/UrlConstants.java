/*
 * Builds every group-navigation endpoint by appending a path name to one shared host, so moving
 * the server only means changing GROUP_HOST.
 */
package com.ellaza.android.util;

/**
 * Addresses of the group-navigation server.
 */
public class UrlConstants {
	/**
	 * Ends in a slash, so each appended name becomes its own path segment, such as joinGroup under
	 * groupnavi.
	 */
	private static final String GROUP_HOST = "http://group.navidog.example/groupnavi/";
	public static final String URL_CREATE_GROUP = GROUP_HOST + "createGroup";
	public static final String URL_JOIN_GROUP = GROUP_HOST + "joinGroup";
	public static final String URL_GROUP_LIST = GROUP_HOST + "groupList";
	public static final String URL_GROUP_USER_DATA = GROUP_HOST + "groupUserData";
	public static final String URL_UPDATE_GROUP = GROUP_HOST + "updateGroup";
	public static final String URL_DISSOLVE_GROUP = GROUP_HOST + "dissolveGroup";
	public static final String URL_QUIT_GROUP = GROUP_HOST + "quitGroup";
	public static final String URL_NOTIFY_PREPARED_UPLOAD = GROUP_HOST + "preparedUpload";
	public static final String URL_UPLOAD_LOCATION = GROUP_HOST + "uploadLocation";
	public static final String URL_REMOVE_GROUP_USERS = GROUP_HOST + "removeGroupUsers";
	/**
	 * favorFriends, favorFriend and unfavorFriend differ by only a letter or two, so check the
	 * constant name when wiring up a call.
	 */
	public static final String URL_FAVOR_FRIENDS = GROUP_HOST + "favorFriends";
	public static final String URL_FAVOR_FRIEND = GROUP_HOST + "favorFriend";
	public static final String URL_UNFAVOR_FRIEND = GROUP_HOST + "unfavorFriend";
	public static final String URL_REMOVE_FAVOR_FRIENDS = GROUP_HOST + "removeFavorFriends";
	public static final String URL_UPDATE_FRIEND_NOTE = GROUP_HOST + "updateFriendNote";
	public static final String URL_INVITE_FAVOR_FRIENDS = GROUP_HOST + "inviteFavorFriends";
}
