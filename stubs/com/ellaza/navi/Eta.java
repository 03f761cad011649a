// Stand-in for the navi engine's arrival-time estimate: the route's estimated time, scaled to the
// part of the route still to drive in the current session.
package com.ellaza.navi;

public class Eta {
	/** Seconds. */
	public int getRemainingTime() {
		NaviSession session = NaviSession.getInstance();
		RouteBase route = session.getRoute();
		NaviSessionData data = session.getData();
		if (route == null || data == null || route.getLength() == 0) {
			return 0;
		}
		return (int) ((long) route.getEstimatedTime() * (route.getLength() - data.travelledDistance) / route.getLength());
	}
}
