/*
 * Holds one ConnectivityManager, taken once from the application context, and asks it for the
 * active network. initInstance must run first, otherwise getInstance returns null.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network.
 */
public class NetInfoUtil {

	private static NetInfoUtil instance;
	private final ConnectivityManager connectivity;

	private NetInfoUtil(Context context) {
		// The application context is used so the instance does not keep an activity alive.
		connectivity = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static void initInstance(Context context) {
		instance = new NetInfoUtil(context);
	}

	public static NetInfoUtil getInstance() {
		return instance;
	}

	public boolean isNetLinked() {
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network the result is null, which counts as not linked.
		return info != null && info.isConnected();
	}
}
