/*
 * Lets around advice proceed into goSearchCenterPageBody; with no arguments the state holds only
 * the controller and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.goSearchCenterPageBody with the state {this, args..., join point}.
 */
class GoSearchCenterPageClosure extends AroundClosure {
	GoSearchCenterPageClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// The join point therefore sits at index 1; null is returned.
		OutBeginController.goSearchCenterPageBody((OutBeginController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
