/*
 * A page set up through PageSetting with toHistory false; annotation lookups are delegated to a
 * provider built on the first call and cached.
 */
package com.ellaza.android.page.user;

import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.viewer.user.y;

import java.lang.annotation.Annotation;

@PageSetting(value = y.class, toHistory = false)
public class UserModifyPage extends MainFragmentPage implements com.limpidj.android.anno.AnnotationProvider{
	/**
	 * Stays null until the first lookup, then serves every later one.
	 */
	private com.limpidj.android.anno.AnnotationProvider annotationMixin;

	@Override
	public Annotation getAnnotation(Class annotationType) {
		// Obtain the annotation mixin from the aspect on first use
		if (annotationMixin == null) {
			annotationMixin = j.a().a(this);
		} 
		return annotationMixin.getAnnotation(annotationType);
	}
}
