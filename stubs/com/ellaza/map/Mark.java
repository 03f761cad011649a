// Stand-in for the map engine's Java base of native map marks (the renderer is not rebuilt).
package com.ellaza.map;

public abstract class Mark {
	/** The native object, 0 when there is none. */
	protected long mHandle;
	/** This instance created the native object and must free it. */
	protected boolean mCreated;
}
