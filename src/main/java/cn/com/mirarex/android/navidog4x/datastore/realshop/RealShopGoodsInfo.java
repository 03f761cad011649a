/*
 * Holds a goods item's image URLs. getImgs returns the stored list itself, which is null until it
 * is assigned.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import java.util.List;

/**
 * 实物商品
 */
public class RealShopGoodsInfo {
	private List<String> mImgs;

	/** 商品图片地址 */
	public List<String> getImgs() {
		return mImgs;
	}
}
