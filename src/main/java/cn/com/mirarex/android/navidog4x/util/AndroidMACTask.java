/*
 * When the first MAC read failed, repeats it once on a new thread named AndroidMACTask. The result
 * lands in AndroidUtil's cached value, and the returned flag is dropped.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;

/**
 * Second try at reading the device MAC address.
 */
public class AndroidMACTask {

	/**
	 * isOk is the result of the read on the main thread. When it failed, the read is repeated
	 * once on a background thread.
	 */
	public static void checkDeviceMac(boolean isOk, Context context) {
		if (isOk) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				AndroidUtil.initMACInMainThread();
			}
		}, "AndroidMACTask").start();
	}
}
