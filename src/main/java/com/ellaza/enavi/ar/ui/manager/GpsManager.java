/*
 * Tracks GPS health and tells GpsLostListener objects when satellites are lost or regained. init
 * fetches the system LocationManager, registers a GpsStatus listener and hooks into GpsTracker.
 * Satellite updates are forwarded to GpsTracker, whose events come back through gpsTrackerListener
 * and are fanned out to the listeners and the connection flag. init must come before
 * isProviderEnabled, which needs mLocationManager.
 */
package com.ellaza.enavi.ar.ui.manager;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import com.ellaza.enavi.ar.ContextManager;
import com.ellaza.mapdal.GpsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GpsManager {
	private boolean isGpsConnect;
	/**
	 * Starts at -1 so the first satellite count, even 0, differs from it and is stored.
	 */
	private int preGpsCount = -1;
	/** 系统定位管理类 */
	private LocationManager mLocationManager;
	private List<GpsLostListener> lostListeners = new ArrayList<GpsLostListener>();

	private GpsTracker.GPSEventHandler gpsTrackerListener = new GpsTracker.GPSEventHandler() {

		@Override
		public void onGPSEvent(int event, Object o) {
			// Only events 0 and 13 change isGpsConnect. Events 1 and 12 only notify the listeners,
			// with true for 1 and false for 12, and all other events are ignored.
			switch (event) {
			// GPS connected
			case 0:
				isGpsConnect = true;
				for (GpsLostListener listener : lostListeners) {
					listener.onLostStar(false);
				}
				break;
			// GPS disconnected
			case 13:
				isGpsConnect = false;
				for (GpsLostListener listener : lostListeners) {
					listener.onLostStar(true);
				}
				break;
			case 1:
				for (GpsLostListener listener : lostListeners) {
					listener.onLostStar(true);
				}
				break;

			case 12:
				for (GpsLostListener listener : lostListeners) {
					listener.onLostStar(false);
				}
				break;

			default:
				break;
			}
		}
	};

	private GpsStatus.Listener mStatusListener = new GpsStatus.Listener() {
		private GpsStatus mCacheGpsStatus = null;

		@Override
		public void onGpsStatusChanged(int event) {
			switch (event) {
			// 检测GPS卫星变化
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				try {
					// Passing the previous GpsStatus lets LocationManager refill that object
					// instead of allocating a new one on every update.
					if (mCacheGpsStatus == null) {
						mCacheGpsStatus = mLocationManager.getGpsStatus(null);
					} else {
						mCacheGpsStatus = mLocationManager
								.getGpsStatus(mCacheGpsStatus);
					}
					GpsTracker.getInstance().onSatelliteStatusChanged(
							mCacheGpsStatus.getSatellites());
					checkGpsCount(mCacheGpsStatus);
				} catch (Exception e) {
					// status errors are ignored
				}
				break;
			default:
				break;
			}
		}
	};

	private GpsManager() {
	}

	private static final class InstanceHolder {
		private static final GpsManager INSTANCE = new GpsManager();
	}

	public static GpsManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void init() {
		mLocationManager = (LocationManager) ContextManager.getInstance()
				.getContext().getSystemService(Context.LOCATION_SERVICE);
		// 注册卫星状态更新事件
		mLocationManager.addGpsStatusListener(mStatusListener);
		GpsTracker.getInstance().registerGpsTrackerListener(
				gpsTrackerListener, null);
	}

	private void checkGpsCount(GpsStatus gpsStatus) {
		int gpsCount = getGpsCount(gpsStatus);
		if (gpsCount != preGpsCount) {
			preGpsCount = gpsCount;
		}
	}

	public boolean isProviderEnabled() {
		// True only while the GPS provider is enabled and the latest of events 0 and 13 was 0.
		// Before either event arrives, isGpsConnect is false.
		return (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && mLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER) && isGpsConnect);
	}

	/**
	 * 获取可见的卫星数
	 */
	public int getGpsCount(GpsStatus gStatus) {
		int count = 0;
		if (gStatus != null) {
			int maxSatellites = gStatus.getMaxSatellites();
			Iterator<GpsSatellite> iters = gStatus.getSatellites().iterator();
			// A satellite counts when its signal-to-noise ratio is above zero. The loop stops once
			// count passes maxSatellites: with a max of 2 and four such satellites, it returns 3.
			while (iters.hasNext() && (count <= maxSatellites)) {
				GpsSatellite gpsSatellite = iters.next();
				boolean usedInFix = gpsSatellite.getSnr() > 0;
				if (usedInFix) {
					count++;
				}
			}
		}
		return count;
	}

	public void addGpsLostListener(GpsLostListener listener) {
		this.lostListeners.add(listener);
	}

	/**
	 * Also detaches the status listener from LocationManager; the GpsTracker registration made in
	 * init stays in place.
	 */
	public void clearListener() {
		lostListeners.clear();
		if (mLocationManager != null) {
			mLocationManager.removeGpsStatusListener(mStatusListener);
		}
	}

	public interface GpsLostListener {
		public void onLostStar(boolean lostStar);
	}

}
