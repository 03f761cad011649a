/*
 * Keeps one ViolationCarListPageData for the page's life. A caller hands over the car through
 * setCarInfo, and that value stays until it is replaced.
 */
package com.ellaza.android.page.violation;

import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;

/**
 * The bound cars and their violations.
 */
public class ViolationCarListPage extends BasePage {
	private final ViolationCarListPageData data = new ViolationCarListPageData();

	@Override
	public ViolationCarListPageData getPageData() {
		return data;
	}

	public static class ViolationCarListPageData extends PageData {
		/**
		 * Null until setCarInfo is called.
		 */
		private CarInfoBean carInfo;

		public void setCarInfo(CarInfoBean carInfo) {
			this.carInfo = carInfo;
		}
	}
}
