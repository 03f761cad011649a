/*
 * Lets around advice proceed into dealWechatNotificationBody by unpacking the captured state into
 * the controller, the incoming Intent and the join point.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.dealWechatNotificationBody with the state {this, args..., join point}.
 */
class DealWechatNotificationClosure extends AroundClosure {
	DealWechatNotificationClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		// The casts fix the order of the state array; null is returned because the body returns
		// nothing.
		OutBeginController.dealWechatNotificationBody((OutBeginController) state[0], (Intent) state[1], (JoinPoint) state[2]);
		return null;
	}
}
