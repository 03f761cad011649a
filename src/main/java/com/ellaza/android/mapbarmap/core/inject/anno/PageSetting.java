package com.ellaza.android.mapbarmap.core.inject.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A page's viewer class, and whether the page stays in the history.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageSetting {
	Class<?> value();

	boolean toHistory() default true;
}
