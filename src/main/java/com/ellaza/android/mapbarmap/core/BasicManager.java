package com.ellaza.android.mapbarmap.core;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.util.HashMap;
import java.util.Map;

/**
 * The viewers made so far, by class (the last one made of each).
 */
public class BasicManager {
	private static final BasicManager instance = new BasicManager();
	private final Map<Class<?>, BaseViewer> viewers = new HashMap<Class<?>, BaseViewer>();

	public static BasicManager getInstance() {
		return instance;
	}

	public void addViewer(BaseViewer viewer) {
		viewers.put(viewer.getClass(), viewer);
	}

	public BaseViewer getViewer(Class<?> c) {
		return viewers.get(c);
	}
}
