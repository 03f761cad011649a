/*
 * Listener handed to OftenAddressSetter.strategy2 by setHomeCompanyBody; it keeps the controller
 * it was built with but ignores every event it receives.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.db.OftenAddressSetter;

	/**
	 * 封装个人收藏处理的监听器
	 */
class OftenAddressEventListener implements OftenAddressSetter.OnEventListener {
		final OutBeginController controller;
		OftenAddressEventListener(OutBeginController controller){
			this.controller = controller;
		}

		@Override
		public void onEvent(OftenAddressSetter.Event event) {
			// 不需要处理事件
		}
	}
