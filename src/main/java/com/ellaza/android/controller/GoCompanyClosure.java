/*
 * Lets around advice proceed into goCompanyBody by unpacking the captured state into the
 * controller, the company Poi and the join point.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.goCompanyBody with the state {this, args..., join point}.
 */
class GoCompanyClosure extends AroundClosure {
	GoCompanyClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// Casts follow the state array's order; null is returned as the body returns nothing.
		OutBeginController.goCompanyBody((OutBeginController) state[0], (Poi) state[1], (JoinPoint) state[2]);
		return null;
	}
}
