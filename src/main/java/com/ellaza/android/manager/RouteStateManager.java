/*
 * Tracks which of the planned routes is chosen, starting with the first.
 */
package com.ellaza.android.manager;

/**
 * The state of the route being planned: which of the planned routes is chosen.
 */
public class RouteStateManager {
	private static final RouteStateManager instance = new RouteStateManager();
	private int chosenRoute;

	public static RouteStateManager getInstance() {
		return instance;
	}

	public void reset() {
		// Resets the choice to the first route.
		chosenRoute = 0;
	}
}
