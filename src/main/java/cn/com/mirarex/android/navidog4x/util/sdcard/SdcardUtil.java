/*
 * Picks the storage root once, at initInstance, and hands it to the path helpers in this package
 * through getRoot.
 */
package cn.com.mirarex.android.navidog4x.util.sdcard;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Chooses the storage root of the app's data: the external storage when it is mounted, else the
 * app's own files folder.
 */
public class SdcardUtil {

	/**
	 * Null until initInstance runs; until then getRoot falls back to the external storage folder
	 * without checking whether it is mounted.
	 */
	private static File root;

	public static void initInstance(Context context) {
		// Each call checks the mount state again, so a later initInstance can switch the root.
		root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
	}

	/** The chosen root; the external storage folder before initInstance. */
	static File getRoot() {
		return root != null ? root : Environment.getExternalStorageDirectory();
	}
}
