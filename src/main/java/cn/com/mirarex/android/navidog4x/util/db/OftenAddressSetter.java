/*
 * Saves a POI into one often-address slot and reports the result code to a listener. The order of
 * steps is fixed. First the slot is emptied, then every other often-address record for the same
 * place is removed. Next the POI is labelled and inserted with category -1. Last, NaviManager
 * reloads its POIs and the listener is called.
 */
package cn.com.mirarex.android.navidog4x.util.db;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;

import com.ellaza.android.framework.util.StringUtil;

/**
 * 常用地址设置：槽位trench 1 家，2 单位，3..5 地址1..3
 */
public class OftenAddressSetter {

	public interface OnEventListener {
		void onEvent(Event event);
	}

	public static class Event {
		private final int operationResultCode;

		Event(int operationResultCode) {
			this.operationResultCode = operationResultCode;
		}

		/** 0 when the address was saved. */
		public int getOperationResultCode() {
			return operationResultCode;
		}
	}

	/**
	 * Puts the POI into the slot, replacing what was there; a POI holds one slot only, so it leaves
	 * any other slot it had.
	 */
	public static void strategy1(Context context, POIObject poi, int trench, OnEventListener listener) {
		// Stays 2 for a null POI; the listener is still called and NaviManager still updates.
		int code = 2;
		if (poi != null) {
			String type = String.valueOf(FavoriteProviderUtil.TYPE_OFTEN_ADDRESS);
			// Emptying the slot first keeps one record per slot even when the new POI is a
			// different place.
			context.getContentResolver().delete(FavoriteProvider.CONTENT_URI, "type=? AND trench=?",
					new String[] { type, String.valueOf(trench) });
			FavoriteProviderUtil.deleteSamePlace(context, poi, "type=?", type);
			// The caller's POI object is changed in place: its slot, and possibly its custom name.
			poi.setOftenAddressTrench(trench);
			// the label of the slot: 家, 公司, else the POI's own name
			if (trench <= 2) {
				poi.setCustomName(trench == 1 ? "家" : "公司");
			} else if (StringUtil.isNull(poi.getCustomName())) {
				poi.setCustomName(poi.getName());
			}
			code = FavoriteProviderUtil.insertPoiData(context, poi, FavoriteProviderUtil.TYPE_OFTEN_ADDRESS, -1);
		}
		NaviManager.getNaviManager().updateMyPois();
		// Called synchronously, after all database work has finished.
		listener.onEvent(new Event(code));
	}
}
