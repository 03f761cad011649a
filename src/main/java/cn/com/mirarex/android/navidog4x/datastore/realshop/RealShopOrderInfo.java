/*
 * Wraps one order's JSON object and reads each field by key when asked. The opt calls never throw
 * on a missing key: strings come back empty, the count as 0 and the flags as false. As a result, a
 * blank value cannot be told apart from an absent one.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import org.json.JSONObject;

/**
 * 实物商店订单
 */
public class RealShopOrderInfo {
	private JSONObject mObj;

	public RealShopOrderInfo(JSONObject obj) {
		mObj = obj;
	}

	public String getShopName() {
		return mObj.optString("name");
	}

	public int getShopCount() {
		return mObj.optInt("count");
	}

	public String getMoneyTotal() {
		return mObj.optString("total");
	}

	public boolean isPay() {
		return mObj.optBoolean("pay");
	}

	public boolean isSended() {
		return mObj.optBoolean("sended");
	}

	public String getExpressNum() {
		return mObj.optString("express");
	}

	public String getPhotoUrl() {
		return mObj.optString("photo");
	}

	public String getPerson() {
		return mObj.optString("person");
	}

	public String getPhone() {
		return mObj.optString("phone");
	}

	public String getAddress() {
		return mObj.optString("address");
	}
}
