/*
 * Immutable pairing of an order number with its pay type. Only the order number has a getter.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

import cn.com.mirarex.android.navidog4x.paystore.module.constants.PayConstants;

/**
 * 数据商店订单
 */
public class OrderItem {
	private String mOrderNO;
	private PayConstants.PayType mPayType;

	public OrderItem(String orderNO, PayConstants.PayType payType) {
		mOrderNO = orderNO;
		mPayType = payType;
	}

	public String getOrderNO() {
		return mOrderNO;
	}
}
