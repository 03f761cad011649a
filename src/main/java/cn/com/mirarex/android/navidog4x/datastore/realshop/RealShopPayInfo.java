/*
 * Read-only holder of a payment: pay type code, order id, goods name and price, exposed through
 * getters only.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

/**
 * 实物商店的支付信息: 支付方式(RealShopPayCommon.PayType_*)、订单号、商品名和价格(元)
 */
public class RealShopPayInfo {
	private int mType;
	private String mOrderId;
	private String mName;
	private double mPrice;

	public int getType() {
		return mType;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getName() {
		return mName;
	}

	public double getPrice() {
		return mPrice;
	}
}
