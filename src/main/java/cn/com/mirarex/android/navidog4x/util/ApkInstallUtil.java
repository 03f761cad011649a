/*
 * Asks the package manager whether any activity answers the bus app's intent action, and if none
 * does, opens a market search so the user can get it. The class is static and keeps no state.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The external bus app: is it installed, and where to get it. */
public class ApkInstallUtil {
	private static final String BUS_ACTION = "android.Intent.Action.MainActivity.BusLineTabActivity";

	public static boolean isBusInstall(Context context) {
		// Counts as installed when at least one activity resolves BUS_ACTION; flags 0 adds no
		// extra filtering.
		return !context.getPackageManager().queryIntentActivities(new Intent(BUS_ACTION), 0).isEmpty();
	}

	/** Opens the market page of the bus app. */
	public static void installBUS(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=公交"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// no market app
		}
	}
}
