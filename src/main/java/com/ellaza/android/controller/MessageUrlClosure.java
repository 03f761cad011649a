/*
 * Lets around advice proceed into getMessageUrlBody; unlike its sibling closures it takes no
 * arguments and passes the body's result back.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.getMessageUrlBody with the state {this, args..., join point}.
 */
class MessageUrlClosure extends AroundClosure {
	MessageUrlClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// With no arguments, the join point sits at index 1.
		return OutBeginController.getMessageUrlBody((OutBeginController) state[0], (JoinPoint) state[1]);
	}
}
