/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.ellaza.android.mapbarmap.core.util;

import android.os.Environment;

/**
 * 存储设备工具。
 */
public class SdcardUtil {

	/** 外部存储是否已挂载且可写。 */
	public static boolean isExistsStorageDevice() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
