/*
 * Holds the parsed UnionPay order reply, which is a status code and the transaction number tn,
 * exposed through getters only.
 */
package cn.com.mirarex.android.navidog4x.paystore.util;

/**
 * 银联下单结果: {"status":"000","tn":"交易流水号"}
 */
public class UnionPayEntity {
	private String status;
	private String tn;

	public String getStatus() {
		return status;
	}

	public String getTn() {
		return tn;
	}
}
