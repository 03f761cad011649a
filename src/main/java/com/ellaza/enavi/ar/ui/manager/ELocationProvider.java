/*
 * Process-wide wrapper around one LocationClient. init must run first, because every other method
 * dereferences mLocClient and throws NullPointerException before that. The start, stop, listener
 * and option calls are passed straight to that client.
 */
package com.ellaza.enavi.ar.ui.manager;

import android.content.Context;
import android.location.LocationListener;

import com.ellaza.android.location.LocationClient;
import com.ellaza.android.location.LocationClientOption;

public class ELocationProvider {

	private static final String TAG = "[LocationProvider]";
	private LocationClient mLocClient = null;
	/**
	 * The flag is static, so it is shared. cleanup clears it, which lets the next init build a
	 * fresh client that replaces the old one.
	 */
	private static boolean mInited = false;

	private Context mContext = null;

	private static class SingletonHolder {
		public static final ELocationProvider instance = new ELocationProvider();
	}

	public static ELocationProvider getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Repeated calls are ignored while the flag is set, so a different context passed here has no
	 * effect until cleanup runs.
	 */
	public void init(Context context) {
		if (!mInited) {
			mLocClient = new LocationClient(context);
			LocationClientOption option = new LocationClientOption();
			option.setPriority(17);
			option.setHostType(LocationClientOption.HostType.WIRELESS);
			option.setGPSCoorType("wd");
			option.setResultType(2);
			mLocClient.setOption(option);
			mContext = context;
			mInited = true;
		}
	}

	public void start() {
		mLocClient.start();
	}

	public void stop() {
		mLocClient.stop();
	}

	public void addListener(LocationListener listener) {
		mLocClient.addListener(listener);
	}

	public void removeAllListener() {
		mLocClient.removeAllListener();
	}

	public boolean isStarted() {
		return mLocClient.isStarted();
	}

	public LocationClientOption getOption() {
		return mLocClient.getOption();
	}

	public void setOption(LocationClientOption option) {
		mLocClient.setOption(option);
	}


	public void cleanup() {
		if (mInited) {

			mLocClient.stop();
			mLocClient.removeAllListener();

			mInited = false;
		}
	}

}
