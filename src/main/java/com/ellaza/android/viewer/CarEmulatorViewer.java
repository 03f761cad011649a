package com.ellaza.android.viewer;

/**
 * The simulated drive's controls.
 */
public class CarEmulatorViewer extends NaviBaseViewer {
}
