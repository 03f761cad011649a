/*
 * Lets around advice proceed into goNearNearbyPageBody; the method takes no arguments, so the
 * state holds only the controller and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.goNearNearbyPageBody with the state {this, args..., join point}.
 */
class GoNearNearbyPageClosure extends AroundClosure {
	GoNearNearbyPageClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// With no arguments the join point sits at index 1; null is returned.
		OutBeginController.goNearNearbyPageBody((OutBeginController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
