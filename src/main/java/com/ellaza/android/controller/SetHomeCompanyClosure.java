/*
 * AspectJ closure that calls setHomeCompanyBody with the unpacked state; the array order must
 * match the cast positions, or run() throws ClassCastException.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.SpecifyPoiPurpose;
import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.setHomeCompanyBody with the state {this, args..., join point}.
 */
class SetHomeCompanyClosure extends AroundClosure {
	SetHomeCompanyClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// The int argument travels boxed in the Object array, so Conversions.intValue unboxes it.
		OutBeginController.setHomeCompanyBody((OutBeginController) state[0], (Poi) state[1], Conversions.intValue(state[2]), (SpecifyPoiPurpose) state[3], (JoinPoint) state[4]);
		return null;
	}
}
