/*
 * AspectJ closure: run() passes state[0] as the controller, state[1] as the Poi argument and
 * state[2] as the join point to startAutoNaviBody, then returns null.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.startAutoNaviBody with the state {this, args..., join point}.
 */
class StartAutoNaviClosure extends AroundClosure {
	StartAutoNaviClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		OutBeginController.startAutoNaviBody((OutBeginController) state[0], (Poi) state[1], (JoinPoint) state[2]);
		return null;
	}
}
