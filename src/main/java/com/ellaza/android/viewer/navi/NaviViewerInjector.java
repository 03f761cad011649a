/*
 * Wires annotated members into navi viewers by reflection. afterInitialization runs once a viewer
 * is built: it creates each @ViewerInject field's viewer with its no-argument constructor,
 * registers it with BasicManager, and hands every @Monitor method to EventManager. The listener
 * from getInjectViewListener is used once a content view exists: injectView fills @ViewInject
 * fields with the views found by id, and injectViewToSubViewer gives each created sub-viewer the
 * view of its id. That second step must come after afterInitialization, or the field it reads is
 * still null.
 */
package com.ellaza.android.viewer.navi;

import android.view.View;

import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.limpidj.android.anno.AnnotationProvider;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewInject;
import com.limpidj.android.anno.ViewerInject;

import org.aspectj.lang.JoinPoint;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The aspect run after a navi viewer is built (plain Java, no weaving): it makes the viewer's
 * @ViewerInject viewers, has its @Monitor methods watch their events, and binds the
 * @ViewInject views and id'd sub-viewers of each new layout.
 */
public class NaviViewerInjector {
	/**
	 * One shared instance; the injector holds no state, so every viewer goes through it.
	 */
	private static final NaviViewerInjector aspect = new NaviViewerInjector();

	public static NaviViewerInjector aspectOf() {
		return aspect;
	}

	public void afterInitialization(JoinPoint joinPoint) {
		BaseViewer viewer = (BaseViewer) joinPoint.getThis();
		try {
			// getDeclaredFields covers only the viewer's own class, so annotated fields declared
			// in a superclass are skipped.
			for (Field f : viewer.getClass().getDeclaredFields()) {
				if (f.isAnnotationPresent(ViewerInject.class)) {
					BaseViewer sub = (BaseViewer) f.getType().getDeclaredConstructor().newInstance();
					f.setAccessible(true);
					f.set(viewer, sub);
					BasicManager.getInstance().addViewer(sub);
				}
			}
		} catch (ReflectiveOperationException e) {
			// A missing no-argument constructor or a failed instantiation stops the viewer's setup
			// here.
			throw new IllegalStateException(e);
		}
		// getMethods lists public methods, inherited ones included, so only public @Monitor
		// methods are registered.
		for (Method m : viewer.getClass().getMethods()) {
			Monitor monitor = m.getAnnotation(Monitor.class);
			if (monitor != null) {
				EventManager.getInstance().monitor(viewer, m, monitor.value());
			}
		}
	}

	/** The annotations of viewer's class. */
	public AnnotationProvider getAnnotationProvider(final BaseViewer viewer) {
		return new AnnotationProvider() {
			@SuppressWarnings("unchecked")
			@Override
			public Annotation getAnnotation(Class annotationType) {
				return viewer.getClass().getAnnotation(annotationType);
			}
		};
	}

	public InjectViewListener getInjectViewListener(final BaseViewer viewer) {
		return new InjectViewListener() {
			@Override
			public void injectView() {
				try {
					for (Field f : viewer.getClass().getDeclaredFields()) {
						ViewInject inject = f.getAnnotation(ViewInject.class);
						if (inject != null) {
							f.setAccessible(true);
							f.set(viewer, viewer.getContentView().findViewById(inject.value()));
						}
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void injectViewToSubViewer() {
				try {
					for (Field f : viewer.getClass().getDeclaredFields()) {
						ViewerInject inject = f.getAnnotation(ViewerInject.class);
						// A zero id skips the field, leaving that sub-viewer's content view as it
						// was.
						if (inject != null && inject.value() != 0) {
							f.setAccessible(true);
							View view = viewer.getContentView().findViewById(inject.value());
							((BaseViewer) f.get(viewer)).setContentView(view);
						}
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}
}
