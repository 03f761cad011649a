// Stand-in for the navi engine's route point collector: on every tracking update of the
// NaviSession stand-in it hands out the route points around the car.
package com.ellaza.navi;

import java.util.ArrayList;
import java.util.List;

public class RoutePointCollector {
	public interface EventHandler {
		void onDataUpdated(RoutePointCollectorInfo info);
	}

	static final List<RoutePointCollector> collectors = new ArrayList<RoutePointCollector>();
	private final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private float forward = 1000;
	private float backward;

	public RoutePointCollector() {
		collectors.add(this);
	}

	public void setFetchDistanceForward(float distance) {
		forward = distance;
	}

	public void setFetchDistanceBackward(float distance) {
		backward = distance;
	}

	public void enableSmoothing(boolean enable) {
	}

	public void setJunctionSmoothIntensity(float intensity) {
	}

	public void setSmoothInterval(int interval) {
	}

	public void addEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	void update(RouteBase route, int travelled) {
		RoutePointCollectorInfo info = route.collect(travelled, backward, forward);
		for (EventHandler h : handlers) {
			h.onDataUpdated(info);
		}
	}
}
