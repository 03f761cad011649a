package com.ellaza.android.manager;

/**
 * Control of the app from outside it (car buttons, voice, other apps).
 */
public class MapbarControllable {
	/** The kinds of outside control. */
	public enum ExternalType {
	}
}
