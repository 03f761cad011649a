/*
 * Tracks whether the engine's 3D junction view is showing: the engine reports changes through the
 * handler, and callers read the last reported state.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.map.EngineMapController;

/**
 * The engine's 3D junction view: whether it is up.
 */
public class Real3dController {
	private static final Real3dController instance = new Real3dController();
	private boolean showing;
	/**
	 * The engine must be given this handler; until its first call, isReal3dShowing() returns
	 * false.
	 */
	private final EngineMapController.Real3dEventHandler handler = new EngineMapController.Real3dEventHandler() {
		@Override
		public void onReal3dChange(boolean show) {
			showing = show;
		}
	};

	public static Real3dController getInstance() {
		return instance;
	}

	public EngineMapController.Real3dEventHandler getReal3dEventHandler() {
		return handler;
	}

	public boolean isReal3dShowing() {
		return showing;
	}
}
