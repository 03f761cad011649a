/*
 * AspectJ closure: run() passes state[0] as the controller, state[1] as the AbsSearchPageData and
 * state[2] as the join point to updateRoutePoiBody, then returns null.
 */
package com.ellaza.android.controller;

import com.ellaza.android.page.search.AbsSearchPageData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.updateRoutePoiBody with the state {this, args..., join point}.
 */
class UpdateRoutePoiClosure extends AroundClosure {
	UpdateRoutePoiClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		OutBeginController.updateRoutePoiBody((OutBeginController) state[0], (AbsSearchPageData) state[1], (JoinPoint) state[2]);
		return null;
	}
}
