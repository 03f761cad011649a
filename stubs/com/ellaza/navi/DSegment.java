// Stand-in for the navi engine's road segment data: the stand-in routes carry no slope data, and
// the transition between two legs gives the turn of heading.
package com.ellaza.navi;

public class DSegment {
	private final long id;

	public DSegment(long id) {
		this.id = id;
	}

	public SlopePoint[] getSlopePoints() {
		return getSlopePointsById(id);
	}

	public static SlopePoint[] getSlopePointsById(long id) {
		return new SlopePoint[0];
	}

	public static TransitionAdas getTransitionAdas(long from, long to) {
		TransitionAdas t = new TransitionAdas();
		RouteBase route = NaviSession.getInstance().getRoute();
		if (route != null) {
			t.heading = route.heading((int) to);
			t.curvature = ((t.heading - route.heading((int) from)) + 540) % 360 - 180;
		}
		return t;
	}
}
