/*
 * Holds the order list parsed for an order-list request, with a count that tolerates an unset
 * list.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import java.util.ArrayList;

public class RealShopOrderResult {
	private ArrayList<RealShopOrderInfo> orderLists;

	public ArrayList<RealShopOrderInfo> getOrderLists() {
		return orderLists;
	}

	public void setOrderLists(ArrayList<RealShopOrderInfo> orderLists) {
		this.orderLists = orderLists;
	}
	
	public int getCount(){
		// A list that was never set counts as 0, not an error.
		return orderLists!=null?orderLists.size():0;
	}
}
