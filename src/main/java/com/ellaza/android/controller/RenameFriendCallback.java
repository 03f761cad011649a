/*
 * Adds nothing to FavorFriendListCallback, so a rename result follows exactly that callback's
 * path.
 */
package com.ellaza.android.controller;

/**
 * A friend's note name was changed: handled like the reloaded friend list.
 */
class RenameFriendCallback extends FavorFriendListCallback {
	RenameFriendCallback(GroupUserController controller) {
		super(controller);
	}
}
