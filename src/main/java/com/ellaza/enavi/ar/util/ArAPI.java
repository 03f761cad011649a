/*
 * A shared instance that reports whether the device has the automotive system feature. It asks on
 * each call, through the context that ContextManager holds.
 */
package com.ellaza.enavi.ar.util;

import android.content.pm.PackageManager;

import com.ellaza.enavi.ar.ContextManager;

/**
 * Facts about the device the AR runs on.
 */
public class ArAPI {
	private static final ArAPI INSTANCE = new ArAPI();

	public static ArAPI getInstance() {
		return INSTANCE;
	}

	/** A car head unit (車机): an automotive device, whose camera frames come from the ADAS side. */
	public boolean isCheJi() {
		return ContextManager.getInstance().getContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE);
	}
}
