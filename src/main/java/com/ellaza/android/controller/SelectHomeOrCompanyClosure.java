/*
 * AspectJ closure: run() casts state[0] to the controller, state[1] to the SpecifyPoiPurpose
 * argument and state[2] to the join point, so the array must keep that order.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.SpecifyPoiPurpose;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.selectHomeOrCompanyBody with the state {this, args..., join point}.
 */
class SelectHomeOrCompanyClosure extends AroundClosure {
	SelectHomeOrCompanyClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		OutBeginController.selectHomeOrCompanyBody((OutBeginController) state[0], (SpecifyPoiPurpose) state[1], (JoinPoint) state[2]);
		return null;
	}
}
