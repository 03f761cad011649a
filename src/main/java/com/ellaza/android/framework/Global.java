/*
 * Hands out process-wide task keys from an atomic counter; the first key is 1.
 */
package com.ellaza.android.framework;

import java.util.concurrent.atomic.AtomicInteger;

public class Global {
	private static final AtomicInteger aTaskKey = new AtomicInteger();

	/** A new task key, unique and increasing within the process. */
	public static int generateATaskKey() {
		return aTaskKey.incrementAndGet();
	}
}
