/*
 * Tells whether an Intent came from a data download notification: true only when it carries a
 * non-empty KEY_NOTIFY extra, and false for a null Intent.
 */
package cn.com.mirarex.android.navidog4x.datastore.module;

import android.content.Intent;
import android.text.TextUtils;

/**
 * 数据通知管理
 */
public class DataNotificationManager {
	/** 数据下载通知的intent附加键 */
	public static final String KEY_NOTIFY = "datastore_notify";

	/**
	 * 是否从数据下载通知直接进入数据模块
	 */
	public static boolean isDirectDataModule(Intent intent) {
		return intent != null && !TextUtils.isEmpty(intent.getStringExtra(KEY_NOTIFY));
	}
}
