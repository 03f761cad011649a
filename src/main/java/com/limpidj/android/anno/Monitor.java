/*
 * A run-time method annotation holding an array of int event ids. Its retention lets it be read by
 * reflection.
 */
package com.limpidj.android.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method runs when one of these events (EventManager) is sent while its viewer is shown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Monitor {
	int[] value();
}
