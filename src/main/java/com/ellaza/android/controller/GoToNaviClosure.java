/*
 * Lets around advice proceed into goToNaviBody by unpacking the captured state into the
 * controller, the Intent and the join point.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.goToNaviBody with the state {this, args..., join point}.
 */
class GoToNaviClosure extends AroundClosure {
	GoToNaviClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// Casts follow the state array's order; null is returned since nothing is produced.
		OutBeginController.goToNaviBody((OutBeginController) state[0], (Intent) state[1], (JoinPoint) state[2]);
		return null;
	}
}
