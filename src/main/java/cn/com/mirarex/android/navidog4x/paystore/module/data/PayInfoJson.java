/*
 * Process-wide store of the payment methods the server offers. parse fills it from JSON, and
 * getPayTypeByEname looks a method up; both are synchronized on the single instance.
 */
package cn.com.mirarex.android.navidog4x.paystore.module.data;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式信息.
 * 格式: {"paytypes":[{"ename":"alipay_client","notify_url":"..","submit_url":".."}]}
 */
public class PayInfoJson {
	private static final PayInfoJson mInstance = new PayInfoJson();

	/** 一种支付方式 */
	public static class PayType {
		private String mEname;
		private String mNotifyUrl;
		private String mSubmitUrl;

		public String getNotify_url() {
			return mNotifyUrl;
		}

		public String getSubmit_url() {
			return mSubmitUrl;
		}
	}

	private List<PayType> mPayTypes = new LinkedList<PayType>();

	public static PayInfoJson getInstance() {
		return mInstance;
	}

	/**
	 * Builds a new list and swaps it in only at the end. A missing "paytypes" array or "ename"
	 * throws and leaves the previous list in place.
	 */
	public synchronized void parse(JSONObject obj) throws JSONException {
		List<PayType> types = new LinkedList<PayType>();
		JSONArray array = obj.getJSONArray("paytypes");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			PayType type = new PayType();
			type.mEname = item.getString("ename");
			// optString gives an empty string when a URL key is absent.
			type.mNotifyUrl = item.optString("notify_url");
			type.mSubmitUrl = item.optString("submit_url");
			types.add(type);
		}
		mPayTypes = types;
	}

	/** 按英文名获取支付方式,没有则为null */
	public synchronized PayType getPayTypeByEname(String ename) {
		// The first match wins if enames repeat; a null ename returns null.
		for (PayType type : mPayTypes) {
			if (type.mEname.equals(ename)) {
				return type;
			}
		}
		return null;
	}
}
