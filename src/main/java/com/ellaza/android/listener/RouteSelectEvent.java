/*
 * Describes an action on a drawn route: the route's position among the routes, and the kind of
 * action, of which click is the only one.
 */
package com.ellaza.android.listener;

/**
 * A route drawn on the map was acted on: which route, and how.
 */
public class RouteSelectEvent {
	public enum Event {
		CLICK
	}

	private int index;
	private Event event;

	public int getIndex() {
		return index;
	}

	public Event getEvent() {
		return event;
	}
}
