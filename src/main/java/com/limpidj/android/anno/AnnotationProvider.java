/*
 * Lets code ask an object at run time for its annotation of a given type.
 */
package com.limpidj.android.anno;

import java.lang.annotation.Annotation;

/**
 * Gives an object's annotations, which an aspect may have attached to it.
 */
public interface AnnotationProvider {
	Annotation getAnnotation(Class annotationType);
}
