/*
 * Lets around advice proceed into goToSearchPageBody by unpacking the captured state into the
 * controller, the Intent and the join point.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.goToSearchPageBody with the state {this, args..., join point}.
 */
class GoToSearchPageClosure extends AroundClosure {
	GoToSearchPageClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// Casts follow the state array's order; null is returned because the body has no result.
		OutBeginController.goToSearchPageBody((OutBeginController) state[0], (Intent) state[1], (JoinPoint) state[2]);
		return null;
	}
}
