/*
 * Small static helpers: storage set-up, distance text, reading the nid and city parameters from
 * POI links, and sending a feedback report. init must run before the app's data folder is used,
 * because it picks the storage root that the folder path comes from.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;
import android.net.Uri;

import cn.com.mirarex.android.navidog4x.option.bean.UmengFeedBackBean;
import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardExtendUtil;
import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardUtil;

import com.umeng.fb.FeedbackAgent;

import java.io.File;

/**
 * Small app-wide helpers.
 */
public class Utils {

	/** Chooses the storage root and creates the app's data folder on it. */
	public static void init(Context context) {
		SdcardUtil.initInstance(context);
		// mkdirs also creates missing parent folders; its false result when the folder already
		// exists or cannot be made is ignored.
		new File(SdcardExtendUtil.getSdcardMapbarPath()).mkdirs();
	}

	/**
	 * A distance in km as shown with its unit: 1 km or more keeps one decimal (2.46 gives "2.5"),
	 * less is given in whole metres (0.35 gives "350").
	 */
	public static String checkDistance(float km) {
		// Exactly 1 km gives "1.0". Just below 1, 0.9996 km rounds to 1000 metres and gives
		// "1000".
		if (km >= 1) {
			return String.format(java.util.Locale.US, "%.1f", km);
		}
		return String.valueOf(Math.round(km * 1000));
	}

	/** The city parameter of a POI link ("...?nid=X&city=Y"), or null. */
	public static String getCityFromPoiLink(String link) {
		return getLinkParameter(link, "city");
	}

	/** The nid parameter of a POI link ("...?nid=X&city=Y"), or null. */
	public static String checkNidFromLink(String link) {
		return getLinkParameter(link, "nid");
	}

	private static String getLinkParameter(String link, String name) {
		if (link == null) {
			return null;
		}
		// A bare "nid=X&city=Y" gets a leading '?' so Uri.parse reads it as a query. A parameter
		// that is missing yields null.
		return Uri.parse(link.contains("?") ? link : "?" + link).getQueryParameter(name);
	}

	/**
	 * Sends a feedback report about a POI or the user's position, one "name=value" line per
	 * field: type, name, address, city, coordinate ("lon,lat"), phone, nid, location key.
	 */
	public static void startFeedBackActivity(Context context, UmengFeedBackBean bean) {
		// A null field shows up as the text "null", because string concatenation writes null that
		// way.
		String report = "type=" + bean.getFbType() + "\nname=" + bean.getPoiName()
				+ "\naddress=" + bean.getPoiAddr() + "\ncity=" + bean.getPoiCity()
				+ "\ncoordinate=" + bean.getPoiCoordinate() + "\nphone=" + bean.getPoiPhone()
				+ "\nnid=" + bean.getPoiNid() + "\nlocKey=" + bean.getLocKey();
		new FeedbackAgent(context).startFeedbackActivity(report);
	}
}
