/*
 * Untyped wrapper around a result. Callers cast getObject to the type the request produced, which
 * is RealShopOrderResult for GetOrderList.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

/**
 * 实物商店请求的结果对象(订单列表为RealShopOrderResult)
 */
public class RealShopProviderResult {
	private Object mObject;

	public RealShopProviderResult(Object object) {
		mObject = object;
	}

	public Object getObject() {
		return mObject;
	}
}
