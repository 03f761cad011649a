/*
 * A run-time field annotation with an optional int id. When the id is left out, its value is 0.
 */
package com.limpidj.android.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A sub-viewer the injector makes; with an id, its content is that view of the viewer's layout.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewerInject {
	int value() default 0;
}
