/*
 * Lets around advice proceed into goSearchCenterBody by unpacking the captured state into the
 * controller, the SpecifyPoiPurpose and the join point.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.SpecifyPoiPurpose;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.goSearchCenterBody with the state {this, args..., join point}.
 */
class GoSearchCenterClosure extends AroundClosure {
	GoSearchCenterClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// Casts follow the state array's order; null is returned because the body has no result.
		OutBeginController.goSearchCenterBody((OutBeginController) state[0], (SpecifyPoiPurpose) state[1], (JoinPoint) state[2]);
		return null;
	}
}
