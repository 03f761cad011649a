/*
 * Holds the parsed WeChat order reply: a status code plus the fields the WeChat client needs to
 * start a payment (app, partner, prepay id, nonce, timestamp, package and signature). The fields
 * are only read through getters.
 */
package cn.com.mirarex.android.navidog4x.paystore.util;

/**
 * 微信下单结果: {"status":"000","appid":"..","partnerid":"..","prepayid":"..","noncestr":"..",
 * "timestamp":"..","package":"..","sign":".."}
 */
public class WechatPayEntity {
	private String status;
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	/**
	 * Gson fills this field from the JSON key "package", because package is a Java keyword and
	 * cannot be used as the field name.
	 */
	@com.google.gson.annotations.SerializedName("package")
	private String packageValue;
	private String sign;

	public String getStatus() {
		return status;
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}
}
