/*
 * Passes the ADAS configuration to and from ArDataController as a plain Object, so callers cast it
 * to the type they expect.
 */
package com.ellaza.enavi.ar.util;

import com.ellaza.enavi.ar.adas.ArDataController;

/**
 * Access to the ADAS detector settings (an AdasConfig).
 */
public class ArManager {
	private static final ArManager INSTANCE = new ArManager();

	public static ArManager getInstance() {
		return INSTANCE;
	}

	public Object getArConfig() {
		return ArDataController.getInstance().getAdasConfig();
	}

	public void setArConfig(Object config) {
		ArDataController.getInstance().setAdasConfig(config);
	}
}
