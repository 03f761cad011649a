// Stand-in for the navi engine's navigation session: takes a route, tracks the car along it from
// the travelled distance and speed the host gives (the engine's GPS matching is not rebuilt), and
// sends the engine's event codes to its handlers: 1 route started, 3 route complete, 7 arrived,
// 8 tracking, 14 new route taken, 15 needs reroute, 16/17 simulation begin/end.
package com.ellaza.navi;

import java.util.ArrayList;
import java.util.List;

public class NaviSession {
	public interface EventHandler {
		void onNaviSessionEvent(int event, Object arg);
	}

	private static final NaviSession INSTANCE = new NaviSession();
	private final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private RouteBase route;
	private NaviSessionData data;
	private boolean simulation;

	public static NaviSession getInstance() {
		return INSTANCE;
	}

	public void addEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public void removeEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	private void post(int event, Object arg) {
		for (EventHandler h : new ArrayList<EventHandler>(handlers)) {
			h.onNaviSessionEvent(event, arg);
		}
	}

	public RouteBase getRoute() {
		return route;
	}

	public NaviSessionData getData() {
		return data;
	}

	public boolean isInSimulation() {
		return simulation;
	}

	public void enableSound(boolean enable) {
	}

	/** Routing done: the route becomes the session's route. */
	public void takeRoute(RouteBase value) {
		post(1, null);
		route = value;
		data = null;
		post(3, new RouteCollection(value));
		post(14, null);
	}

	/** The user picked another planned route: it replaces the session's route without the routing events. */
	public void takeRouteQuietly(RouteBase value) {
		route = value;
		data = null;
		post(14, null);
	}

	/** Off the route: a reroute is needed, then the new route replaces the old one. */
	public void reroute(RouteBase value) {
		post(15, null);
		post(2, null);
		route = value;
		post(4, value);
		post(14, null);
	}

	public void startSimulation() {
		simulation = true;
		post(16, null);
	}

	public void stopSimulation() {
		simulation = false;
		route = null;
		post(17, null);
	}

	/** The car is travelled metres along the route at speed m/s. */
	public void track(int travelled, float speed) {
		if (route == null) {
			return;
		}
		NaviSessionData d = new NaviSessionData();
		d.routeLength = route.getLength();
		d.travelledDistance = Math.min(travelled, d.routeLength);
		d.speed = speed;
		d.carPos = route.pointAt(d.travelledDistance);
		d.currentSegmentIndex = route.segmentAt(d.travelledDistance);
		d.carOri = route.heading(d.currentSegmentIndex);
		d.roadName = route.roadName(d.currentSegmentIndex);
		d.maneuvers = route.maneuvers;
		int prev = 0;
		for (int i = 0; i < route.maneuvers.length; i++) {
			Maneuver m = route.maneuvers[i];
			if (m.distance >= d.travelledDistance) {
				d.turnIcon = m.turnIcon;
				d.distanceToTurn = m.distance - d.travelledDistance;
				d.turnIconDistance = d.distanceToTurn;
				d.curManeuverLength = m.distance - prev;
				d.nextRoadName = route.maneuverRoads[i];
				break;
			}
			prev = m.distance;
		}
		data = d;
		for (RoutePointCollector c : RoutePointCollector.collectors) {
			c.update(route, d.travelledDistance);
		}
		post(8, d);
		if (d.travelledDistance >= d.routeLength) {
			route = null;
			data = null;
			post(7, null);
		}
	}
}
