/*
 * A singleton created eagerly whose run only proceeds with the join point and adds nothing; any
 * throwable from the read passes through unchanged.
 */
package com.ellaza.android.aop.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Runs a wrapped field read and returns the value read.
 */
public class AopFieldAccessRunner {
	private static final AopFieldAccessRunner instance = new AopFieldAccessRunner();

	public static AopFieldAccessRunner getInstance() {
		return instance;
	}

	public Object run(ProceedingJoinPoint joinPoint) throws Throwable {
		return joinPoint.proceed();
	}
}
