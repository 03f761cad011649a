/*
 * Answers whether the device has a connected network, asking Android's connectivity service afresh
 * on each call. NetStatus wraps that same check.
 */
package com.ellaza.android.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 网络状态管理。
 */
public class NetStatusManager {
	private static final NetStatusManager instance = new NetStatusManager();

	public static NetStatusManager getInstance() {
		return instance;
	}

	/** 当前是否有可用的网络连接。 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) GlobalUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and the lack of an active network both count as unavailable.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public NetStatus getNetStatus() {
		return new NetStatus();
	}

	/** 网络状态，每次读取时查询。 */
	public class NetStatus {
		public boolean isAvailable() {
			// An inner class bound to the outer manager, so each call queries again instead of
			// holding a snapshot.
			return isNetworkAvailable();
		}
	}
}
