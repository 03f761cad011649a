/*
 * Keeps the handlers registered for changes to the 3D junction view.
 */
package com.ellaza.android.intermediate.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map engine's controller: who hears its 3D junction view events.
 */
public class EngineMapController {
	/** The 3D junction view came up (show) or went. */
	public interface Real3dEventHandler {
		void onReal3dChange(boolean show);
	}

	private final List<Real3dEventHandler> real3dHandlers = new ArrayList<Real3dEventHandler>();

	public void addReal3dEventHandler(Real3dEventHandler handler) {
		// Duplicates are allowed. remove takes away one occurrence per call and ignores a handler
		// that is not present.
		real3dHandlers.add(handler);
	}

	public void removeReal3dEventHandler(Real3dEventHandler handler) {
		real3dHandlers.remove(handler);
	}
}
