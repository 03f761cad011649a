/*
 * Keeps one MapManager, created when the class loads, that owns a single EngineMapController and
 * the list of route-select listeners. The list is a plain ArrayList, so adding a listener twice
 * registers it twice, and one remove drops only its first equal entry.
 */
package com.ellaza.android.intermediate.map;

import com.ellaza.android.listener.RouteSelectEvent;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: its engine controller and who hears taps on the routes drawn on it.
 */
public class MapManager {
	private static final MapManager instance = new MapManager();
	private final EngineMapController engineMapController = new EngineMapController();
	private final List<Listener.GenericListener<RouteSelectEvent>> routeListeners = new ArrayList<Listener.GenericListener<RouteSelectEvent>>();

	public static MapManager getInstance() {
		return instance;
	}

	public EngineMapController getEngineMapController() {
		return engineMapController;
	}

	public void addRouteListener(Listener.GenericListener<RouteSelectEvent> listener) {
		routeListeners.add(listener);
	}

	public void removeRouteListener(Listener.GenericListener<RouteSelectEvent> listener) {
		routeListeners.remove(listener);
	}
}
