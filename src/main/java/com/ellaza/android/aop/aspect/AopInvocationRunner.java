/*
 * A singleton created eagerly; run proceeds with the join point, returns its result and lets any
 * throwable propagate.
 */
package com.ellaza.android.aop.aspect;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Runs a wrapped method: logs the join point and proceeds into the method's body.
 */
public class AopInvocationRunner {
	private static final AopInvocationRunner instance = new AopInvocationRunner();

	public static AopInvocationRunner getInstance() {
		return instance;
	}

	public Object run(ProceedingJoinPoint joinPoint) throws Throwable {
		// The message is built only when OUT_CALL is loggable at level 2, so the signature is not
		// formatted otherwise.
		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL, "run " + joinPoint.getSignature());
		}
		return joinPoint.proceed();
	}
}
