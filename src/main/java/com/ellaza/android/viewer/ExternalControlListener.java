/*
 * Single-method listener that receives the kind of outside control as a
 * MapbarControllable.ExternalType.
 */
package com.ellaza.android.viewer;

import com.ellaza.android.manager.MapbarControllable;

/**
 * A viewer told when the app is controlled from outside.
 */
public interface ExternalControlListener {
	void onExternalControl(MapbarControllable.ExternalType type);
}
