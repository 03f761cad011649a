/*
 * Lets around advice proceed into dealNotificaitonBody by unpacking the captured state into the
 * controller, the notification Intent and the join point.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.dealNotificaitonBody with the state {this, args..., join point}.
 */
class DealNotificationClosure extends AroundClosure {
	DealNotificationClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// The casts fix the order of the state array; null is returned since the body has no
		// result.
		OutBeginController.dealNotificaitonBody((OutBeginController) state[0], (Intent) state[1], (JoinPoint) state[2]);
		return null;
	}
}
