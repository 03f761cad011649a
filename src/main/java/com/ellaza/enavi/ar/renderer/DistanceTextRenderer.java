/*
 * Adds nothing of its own to Text2dRenderer: the constructor only hands the context up to it.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;

/**
 * The distance label over the front car ("Nm").
 */
public class DistanceTextRenderer extends Text2dRenderer {

	public DistanceTextRenderer(Context context) {
		super(context);
	}
}
