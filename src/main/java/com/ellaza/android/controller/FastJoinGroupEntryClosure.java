/*
 * Lets around advice proceed into fastJoinGroupEntryBody by unpacking the captured state into the
 * controller, the entry Intent and the join point.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.fastJoinGroupEntryBody with the state {this, args..., join point}.
 */
class FastJoinGroupEntryClosure extends AroundClosure {
	FastJoinGroupEntryClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// Each cast depends on the position in the state array; null is returned since the body
		// has no result.
		OutBeginController.fastJoinGroupEntryBody((OutBeginController) state[0], (Intent) state[1], (JoinPoint) state[2]);
		return null;
	}
}
