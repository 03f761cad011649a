/*
 * Hands out one shared j through a(). a(page) wraps a page in an AnnotationProvider that looks
 * annotations up on the page's runtime class on each call, so a subclass of UserModifyPage reports
 * its own annotations.
 */
package com.ellaza.android.page.user;

import com.limpidj.android.anno.AnnotationProvider;

import java.lang.annotation.Annotation;

/**
 * The aspect that gives UserModifyPage its annotations: those of its class.
 */
public class j {
	private static final j aspect = new j();

	/** The aspect instance. */
	public static j a() {
		return aspect;
	}

	/** The annotation mixin of page. */
	public AnnotationProvider a(final UserModifyPage page) {
		return new AnnotationProvider() {
			@Override
			public Annotation getAnnotation(Class annotationType) {
				return page.getClass().getAnnotation(annotationType);
			}
		};
	}
}
