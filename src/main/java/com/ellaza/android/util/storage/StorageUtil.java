/*
 * Resolves the data root again on each call.
 */
package com.ellaza.android.util.storage;

import java.io.File;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 应用数据的存储位置。
 */
public class StorageUtil {

	/** 应用在外部存储上的根目录（无外部存储时为内部目录），末尾不带斜杠。 */
	public static String getRootPath() {
		File dir = GlobalUtil.getContext().getExternalFilesDir(null);
		// getExternalFilesDir gives null when external storage is unavailable, which is why the
		// internal directory serves as a fallback.
		return (dir != null ? dir : GlobalUtil.getContext().getFilesDir()).getAbsolutePath();
	}
}
