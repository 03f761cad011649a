/*
 * Applies start-up settings to the main activity. It keeps the window's screen on, and on the
 * first start broadcasts a launcher request for a desktop shortcut. It then records in the init
 * preferences that the request was sent, so later starts skip it.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.WindowManager;

import cn.com.mirarex.android.navidog4x.MapViewActivity;
import cn.com.mirarex.android.navidog4x.R;

/**
 * Start-up settings applied to the main activity.
 */
public class SettingsUtils {

	/**
	 * Preference key marking that the shortcut request has already been broadcast.
	 */
	private static final String SHORTCUT_CREATED = "shortcut_created";

	/** Keeps the screen on and unlocked while the activity is shown. */
	public static void startWakelock(Activity activity) {
		// The flag lasts only while this window is shown, so there is no wake lock to release.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Asks the launcher once (the first start) for a desktop shortcut that opens the app at the map home.
	 */
	public static void createShotIcon(Activity activity) {
		if (InitPreferenceUtil.readSharedBoolean(activity, SHORTCUT_CREATED, false)) {
			return;
		}
		// ACTION_MAIN with CATEGORY_LAUNCHER makes the shortcut start the activity the way a
		// launcher icon would.
		Intent target = new Intent(activity, MapViewActivity.class);
		target.setAction(Intent.ACTION_MAIN);
		target.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
		Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, R.drawable.shortcut_icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// Asks the launcher not to add a second icon when one with this name already exists.
		shortcut.putExtra("duplicate", false);
		activity.sendBroadcast(shortcut);
		// Saved right after sending, whether or not any launcher handled the broadcast, so the
		// request is not repeated on later starts.
		InitPreferenceUtil.saveSharedBoolean(activity, SHORTCUT_CREATED, true);
	}
}
