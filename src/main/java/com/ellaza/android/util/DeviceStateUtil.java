/*
 * Reads the music volume and the GPS state from system services on each call and keeps nothing.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * The device's volume and GPS.
 */
public class DeviceStateUtil {
	/** Whether the music volume is below ratio of its maximum. */
	public static boolean isVolumeLow(double ratio) {
		AudioManager audio = (AudioManager) GlobalUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
		// For example, a ratio of 0.3 with a maximum of 15 gives 4.5, so volume 4 counts as low
		// and volume 5 does not.
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC) < ratio * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static boolean isGpsEnabled() {
		LocationManager lm = (LocationManager) GlobalUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
		// Reports whether the GPS provider is switched on, not whether it has a fix.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
