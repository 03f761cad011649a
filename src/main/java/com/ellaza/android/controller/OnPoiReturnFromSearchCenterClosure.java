/*
 * Lets around advice proceed into onPoiReturnFromSearchCenterBody by unpacking the captured state
 * into the controller, the returned AbsSearchPageData and the join point.
 */
package com.ellaza.android.controller;

import com.ellaza.android.page.search.AbsSearchPageData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.onPoiReturnFromSearchCenterBody with the state {this, args..., join point}.
 */
class OnPoiReturnFromSearchCenterClosure extends AroundClosure {
	OnPoiReturnFromSearchCenterClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// Casts follow the state array's order; null is returned because the body has no result.
		OutBeginController.onPoiReturnFromSearchCenterBody((OutBeginController) state[0], (AbsSearchPageData) state[1], (JoinPoint) state[2]);
		return null;
	}
}
