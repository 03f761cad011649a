/*
 * Waits on the page that opened the search center for its result. On request code 2 with
 * RESULT_OK, it hands the returned page data to OutBeginController to save home or company, then
 * starts auto-navigation to the returned POI.
 */
package com.ellaza.android.controller;

import android.app.Activity;

import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.CommonPageInterceptor;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageInterceptorChain;
import com.ellaza.android.page.search.AbsSearchPageData;
import com.ellaza.android.query.bean.Poi;

	/**
	 * 从搜索中心返回时的拦截器
	 */
	class SearchResultInterceptor extends CommonPageInterceptor {
		final OutBeginController controller;
		final BasePage page;

		SearchResultInterceptor(OutBeginController controller, BasePage page) {
			this.controller = controller;
			this.page = page;
		}

		@Override
		public void onPageResult(PageInterceptorChain chain, int requestCode, int resultCode,
				PageData pageData) {
			super.onPageResult(chain, requestCode, resultCode, pageData);
			// Removed after one matching result, even when the data is not search data. Any other
			// result goes on down the chain, and the interceptor stays in place.
			if (requestCode == 2
					&& resultCode == Activity.RESULT_OK) {
				if (pageData instanceof AbsSearchPageData) {
					// 从pageData 中获取 传过来的Poi
					AbsSearchPageData searchPageData = (AbsSearchPageData) pageData;
					Poi remotePoi = searchPageData.getPoi();
					// 比对，更新设置家或公司
					controller.onPoiReturnFromSearchCenter(searchPageData);
					// 开始导航
					controller.startAutoNavi(remotePoi);
				}
				page.removeInterceptor(this);
			} else {
				chain.onPageResult(requestCode, resultCode, pageData);
			}
		}

	}
