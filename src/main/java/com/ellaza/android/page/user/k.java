/*
 * Hands out one shared k through a(). a(page) wraps a page in an AnnotationProvider that looks
 * annotations up on the page's runtime class on each call, so a subclass of UserRegiestPage
 * reports its own annotations.
 */
package com.ellaza.android.page.user;

import com.limpidj.android.anno.AnnotationProvider;

import java.lang.annotation.Annotation;

/**
 * The aspect that gives UserRegiestPage its annotations: those of its class.
 */
public class k {
	private static final k aspect = new k();

	/** The aspect instance. */
	public static k a() {
		return aspect;
	}

	/** The annotation mixin of page. */
	public AnnotationProvider a(final UserRegiestPage page) {
		return new AnnotationProvider() {
			@Override
			public Annotation getAnnotation(Class annotationType) {
				return page.getClass().getAnnotation(annotationType);
			}
		};
	}
}
