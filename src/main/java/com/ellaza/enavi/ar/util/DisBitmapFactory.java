/*
 * Writes a bitmap to bitmap/<name>.png under the log path, replacing any file of the same name.
 * Outside debug mode, or when there is no log path, it returns at once.
 */
package com.ellaza.enavi.ar.util;

import android.graphics.Bitmap;

import com.ellaza.enavi.ar.config.ConfigUtil;
import com.ellaza.enavi.ar.log.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Debug dump of generated label bitmaps, as PNG files beside the local log (debug mode only).
 */
public class DisBitmapFactory {

	public static void save(Bitmap bitmap, String name) {
		if (!ConfigUtil.getInstance().isDebug() || LogManager.getInstance().getLogPath() == null) {
			return;
		}
		File file = new File(LogManager.getInstance().getLogPath(), "bitmap" + File.separator + name + ".png");
		FileUtil.mkdirs(file.getParentFile());
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// A write failure is only printed, and the call returns normally.
			e.printStackTrace();
		}
	}
}
