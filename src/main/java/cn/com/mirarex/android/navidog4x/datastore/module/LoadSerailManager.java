/*
 * Process-wide singleton over a private SharedPreferences file that maps a province name to its
 * download serial number.
 */
package cn.com.mirarex.android.navidog4x.datastore.module;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据下载序列管理: 记录各省数据加入下载队列的序号
 */
public class LoadSerailManager {
	private static final String PREF_NAME = "datastore_load_serial";
	private static LoadSerailManager mInstance;
	private SharedPreferences mPrefs;

	private LoadSerailManager(Context context) {
		// The application context is kept, so the singleton does not hold on to the Activity that
		// first asked for it.
		mPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized LoadSerailManager getLoadSerialManager(Context context) {
		if (mInstance == null) {
			mInstance = new LoadSerailManager(context);
		}
		return mInstance;
	}

	/**
	 * 获取省份的下载序号,没有则为0
	 */
	public int getSerialCode(String province) {
		return province == null ? 0 : mPrefs.getInt(province, 0);
	}
}
