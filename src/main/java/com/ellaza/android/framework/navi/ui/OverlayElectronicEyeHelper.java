/*
 * Gives the one shared handle through which callers clear road-camera marks from the map.
 */
package com.ellaza.android.framework.navi.ui;

/**
 * Electronic-eye (road camera) marks on the map.
 */
public class OverlayElectronicEyeHelper {

	/**
	 * Created when the class loads, so every caller gets the same object.
	 */
	private static final OverlayElectronicEyeHelper INSTANCE = new OverlayElectronicEyeHelper();

	public static OverlayElectronicEyeHelper getInstance() {
		return INSTANCE;
	}

	/** Removes the shown marks. No map in this build draws electronic-eye marks, so none are shown. */
	public void clear() {
	}
}
