/*
 * RealShopProvider calls this once per response. result is null exactly when responseCode is -1.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

/**
 * 实物商店请求的结果, responseCode为0表示成功
 */
public interface OnRealShopProviderListener {
	void onProviderResponse(RealShopProvider.RealShopRequest requestCode, int responseCode, RealShopProviderResult result);
}
