/*
 * Callbacks a shop screen uses to open the detail, image-browser and order-confirmation views for
 * a goods item, and to reach the shared ViewPager.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import android.support.v4.view.ViewPager;

public interface RealShopListener {
	static enum RealShopEvent{
		RealShop_startNet, RealShop_endNet;
	}
	//显示详情
	void onShowRealShopDetail(RealShopGoodsInfo info);
	//显示图片
	void onShowRealShopImageBrowser(RealShopGoodsInfo info);
	//显示订单确认
	void onShowRealShopFirmOrder(RealShopGoodsInfo info);
	//获取ViewPager
	ViewPager getViewPager();
}
