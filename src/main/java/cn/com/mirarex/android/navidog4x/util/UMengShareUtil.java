/*
 * Builds one plain-text line from a POI (fit name, address if present, and coordinates in degrees)
 * and offers it through the system share chooser. A null POI shares nothing.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;
import android.content.Intent;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

/**
 * 分享：通过系统分享面板发送POI的名称、地址和坐标
 */
public class UMengShareUtil {

	public static void sharePOI(Context context, POIObject poi) {
		if (poi == null) {
			return;
		}
		StringBuilder text = new StringBuilder(poi.getFitName() == null ? "" : poi.getFitName());
		if (poi.getAddress() != null && poi.getAddress().length() > 0) {
			text.append(" ").append(poi.getAddress());
		}
		// Dividing by 100000.0 turns stored coordinates into degrees, longitude first: 11639750
		// gives 116.3975.
		text.append(" (").append(poi.getLon() / 100000.0).append(",").append(poi.getLat() / 100000.0).append(")");
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		Intent chooser = Intent.createChooser(send, null);
		// NEW_TASK lets the chooser start even when context is not an activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
