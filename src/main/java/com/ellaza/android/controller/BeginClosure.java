/*
 * Lets around advice proceed into beginBody by unpacking the captured state array into its typed
 * arguments.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.beginBody with the state {this, args..., join point}.
 */
class BeginClosure extends AroundClosure {
	BeginClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// The boolean argument arrives boxed in the array, so Conversions.booleanValue unboxes it;
		// run returns null because beginBody has no result.
		OutBeginController.beginBody((OutBeginController) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
		return null;
	}
}
