/*
 * Holds the payment-method enum that PayBaseTask keeps in payType.
 */
package cn.com.mirarex.android.navidog4x.paystore.module.constants;

/**
 * 支付常量
 */
public class PayConstants {
	/** 支付方式 */
	public enum PayType {
		UNIONPAY, WECHATPAY
	}
}
