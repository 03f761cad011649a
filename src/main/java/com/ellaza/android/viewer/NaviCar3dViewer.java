package com.ellaza.android.viewer;

/**
 * The AR lane lines over the car.
 */
public class NaviCar3dViewer extends NaviBaseViewer {
}
