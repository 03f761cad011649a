/*
 * AspectJ closure: run() passes state[0] as the controller, state[1] as the Intent and state[2] as
 * the join point to setIntentBody, then returns null.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.setIntentBody with the state {this, args..., join point}.
 */
class SetIntentClosure extends AroundClosure {
	SetIntentClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		OutBeginController.setIntentBody((OutBeginController) state[0], (Intent) state[1], (JoinPoint) state[2]);
		return null;
	}
}
