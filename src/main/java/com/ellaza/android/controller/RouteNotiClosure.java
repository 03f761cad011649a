/*
 * AspectJ around-advice closure: run() unpacks the state array by position and calls the woven
 * method body, returning null because that body returns nothing.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs OutBeginController.routeNotiBody with the state {this, args..., join point}.
 */
class RouteNotiClosure extends AroundClosure {
	RouteNotiClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		OutBeginController.routeNotiBody((OutBeginController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
