/*
 * Holds one app-wide on/off flag for spoken navigation.
 */
package com.ellaza.android.manager.ttsAudio;

/**
 * Whether navigation voice is spoken.
 */
public class TtsAudioManager {
	/**
	 * Voice is on by default.
	 */
	private static boolean voiceEnabled = true;

	public static void enableVoice() {
		voiceEnabled = true;
	}

	public static void disableVoice() {
		voiceEnabled = false;
	}
}
