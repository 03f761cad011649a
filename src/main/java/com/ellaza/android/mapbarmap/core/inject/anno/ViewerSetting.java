/*
 * Names the layouts BaseViewer inflates for a viewer, read by reflection at run time.
 */
package com.ellaza.android.mapbarmap.core.inject.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A viewer's layouts: portrait, landscape, square.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewerSetting {
	/**
	 * Ordered portrait, landscape, square; a shorter array reuses its last id for later shapes.
	 */
	int[] layoutIds();
}
