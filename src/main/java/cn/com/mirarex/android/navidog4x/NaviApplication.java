package cn.com.mirarex.android.navidog4x;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.Calendar;

import cn.com.mirarex.android.navidog4x.datastore.module.DataManager;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;

/**
 * The app: settings shared by all screens (display and night mode, screen size, channel), my
 * position and the map centre.
 */
public class NaviApplication extends Application {
	/** Display modes: follow the time of day, always night; any other mode (1) is always day. */
	public static final int DISPLAY_MODE_AUTO = 0;
	public static final int DISPLAY_MODE_NIGHT = 2;
	private static final String KEY_DISPLAY_MODE = "displayMode";

	private static NaviApplication instance;
	private static Handler handler;

	/** The map's POI title shows its right button. */
	public static boolean mapPOITitleRightButton = true;
	/** The keyword shown on the map's POI title. */
	public static String msearchkey;

	private String channel = "unknown";
	private int displayMode = DISPLAY_MODE_AUTO;
	private boolean bWQAdVisible;
	private boolean trackMode = true;
	private boolean showMyPoi;
	private int screenWidth;
	private int screenHeight;
	private float screenScale = 1f;
	private final POIObject myPosPoi = new POIObject();
	private POIObject centerPoi = new POIObject();

	public static NaviApplication getInstance() {
		return instance;
	}

	public static Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler(Looper.getMainLooper());
	}

	/** 已装数据的类型(数据版本,如"NBD6") */
	public String getDataType() {
		return DataManager.getDataVersion();
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	private SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The display mode saved in the settings. */
	public int getNewDisplayMode(Context context) {
		return prefs(context).getInt(KEY_DISPLAY_MODE, DISPLAY_MODE_AUTO);
	}

	public void setDisplayMode(Context context, int mode) {
		displayMode = mode;
		prefs(context).edit().putInt(KEY_DISPLAY_MODE, mode).apply();
	}

	/** 1 for night, 0 for day: from the display mode, and by the hour in auto mode. */
	public Integer getNightMode(Context context) {
		if (displayMode == DISPLAY_MODE_AUTO) {
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			return hour >= 19 || hour < 7 ? 1 : 0;
		}
		return displayMode == DISPLAY_MODE_NIGHT ? 1 : 0;
	}

	public void setMapNightMode(Context context, Integer nightMode) {
		NaviManager.getNaviManager().setNightMode(nightMode != null && nightMode == 1);
	}

	public void setbWQAdVisible(boolean visible) {
		bWQAdVisible = visible;
	}

	/** Loads the saved settings into the running app. */
	public void initSysSeting(Context context) {
		displayMode = getNewDisplayMode(context);
		showMyPoi = InitPreferenceUtil.readSharedBoolean(context, "checkbox_mypoi", true);
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	public void setScreenScale(float scale) {
		screenScale = scale;
	}

	/** My POIs show on the map. */
	public boolean isShowMyPoi() {
		return showMyPoi;
	}

	public void setShowMyPoi(boolean show) {
		showMyPoi = show;
	}

	public void setTrackMode(boolean trackMode) {
		this.trackMode = trackMode;
	}

	public POIObject getMyPosPoi() {
		return myPosPoi;
	}

	public POIObject getCenterPoi() {
		return centerPoi;
	}

	public void cloneCenterPoi(POIObject poi) {
		centerPoi = poi;
	}

	/** The map centre becomes a copy of my position, which later fixes don't move. */
	public void cloneMyPos2CenterPoi() {
		centerPoi = myPosPoi.clone();
	}

	public String getIMEI() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Releases what the running activity held, so that a new one starts afresh. */
	public void destroy() {
		Configs.isRunning = false;
		Configs.mapViewEvent = null;
		NaviManager.getNaviManager().setMapViewEvent(null, null);
	}
}
