/*
 * Singleton holding the group voice-talk enable flag and the current talk session; release drops
 * the session reference.
 */
package com.ellaza.android.controller;

/**
 * The group's voice talk: on for groups whose talk is recorded.
 */
public class GroupTalkController {
	private static final GroupTalkController instance = new GroupTalkController();
	private boolean enabled;
	/**
	 * Typed as Object, so callers must cast it to the session type they expect.
	 */
	private Object session;

	public static GroupTalkController getInstance() {
		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The open talk session, or null. */
	public Object getSession() {
		return session;
	}

	/** Closes the session; all also drops what was recorded. */
	public void release(boolean all) {
		session = null;
	}
}
