// Stand-in for the navi engine's route: a polyline (x = lon, y = lat in 1e-5 degree) with a road
// name per leg; lengths, turns and the estimated time are computed from it.
package com.ellaza.navi;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.NdsPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteBase {
	/** Speed assumed for the estimated time, m/s (50 km/h). */
	private static final float SPEED = 50 / 3.6f;
	private final RoutePlan plan;
	private final Point[] shape;
	private final String[] roadNames;
	private final int[] starts;
	final Maneuver[] maneuvers;
	/** Road taken after each maneuver. */
	final String[] maneuverRoads;

	public RouteBase(RoutePlan plan, Point[] shape, String[] roadNames) {
		this.plan = plan;
		this.shape = shape;
		this.roadNames = roadNames;
		starts = new int[shape.length];
		for (int i = 1; i < shape.length; i++) {
			starts[i] = starts[i - 1] + (int) distance(shape[i - 1], shape[i]);
		}
		List<Maneuver> list = new ArrayList<Maneuver>();
		List<String> roads = new ArrayList<String>();
		for (int i = 1; i < shape.length; i++) {
			int icon;
			if (i == shape.length - 1) {
				icon = 1;
			} else {
				float bend = heading(i) - heading(i - 1);
				bend = (bend + 540) % 360 - 180;
				if (Math.abs(bend) < 30) {
					continue;
				}
				icon = bend < 0 ? 8 : 9;
			}
			Maneuver m = new Maneuver();
			m.pos = shape[i];
			m.distance = starts[i];
			m.turnIcon = icon;
			list.add(m);
			roads.add(i < roadNames.length ? roadNames[i] : "");
		}
		maneuvers = list.toArray(new Maneuver[0]);
		maneuverRoads = roads.toArray(new String[0]);
	}

	/** Metres between two points in 1e-5 degree units. */
	public static float distance(Point a, Point b) {
		double dx = (b.x - a.x) * 1e-5 * 111320 * Math.cos(Math.toRadians((a.y + b.y) * 0.5e-5));
		double dy = (b.y - a.y) * 1e-5 * 110540;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** Heading of leg i in degrees clockwise from north. */
	float heading(int i) {
		double dx = (shape[i + 1].x - shape[i].x) * Math.cos(Math.toRadians(shape[i].y * 1e-5));
		double dy = shape[i + 1].y - shape[i].y;
		return (float) ((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
	}

	/** Index of the leg at a distance from the start. */
	int segmentAt(int dist) {
		int i = 0;
		while (i < shape.length - 2 && starts[i + 1] <= dist) {
			i++;
		}
		return i;
	}

	Point pointAt(float dist) {
		int i = segmentAt((int) dist);
		float len = starts[i + 1] - starts[i];
		float f = len <= 0 ? 0 : Math.max(0, Math.min(1, (dist - starts[i]) / len));
		return new Point(Math.round(shape[i].x + (shape[i + 1].x - shape[i].x) * f),
				Math.round(shape[i].y + (shape[i + 1].y - shape[i].y) * f));
	}

	String roadName(int segment) {
		return segment < roadNames.length ? roadNames[segment] : "";
	}

	/** The route points from back metres behind to forward metres ahead of a distance. */
	RoutePointCollectorInfo collect(int dist, float back, float forward) {
		List<NdsPoint> points = new ArrayList<NdsPoint>();
		List<Float> dists = new ArrayList<Float>();
		float from = Math.max(0, dist - back);
		float to = Math.min(getLength(), dist + forward);
		points.add(new NdsPoint(pointAt(from)));
		dists.add(from - dist);
		for (int i = 0; i < shape.length; i++) {
			if (starts[i] > from && starts[i] < to) {
				points.add(new NdsPoint(shape[i]));
				dists.add((float) (starts[i] - dist));
			}
		}
		points.add(new NdsPoint(pointAt(to)));
		dists.add(to - dist);
		RoutePointCollectorInfo info = new RoutePointCollectorInfo();
		info.ndsPoints = points.toArray(new NdsPoint[0]);
		info.distances = new float[dists.size()];
		for (int i = 0; i < info.distances.length; i++) {
			info.distances[i] = dists.get(i);
		}
		return info;
	}

	public RoutePlan getPlan() {
		return plan;
	}

	public int getLength() {
		return starts[starts.length - 1];
	}

	/** Seconds. */
	public int getEstimatedTime() {
		return (int) (getLength() / SPEED);
	}

	public int getSegmentNumber() {
		return shape.length - 1;
	}

	public int getSegmentLength(int index) {
		return starts[index + 1] - starts[index];
	}

	public int getSegmentStartDistance(int index) {
		return starts[index];
	}

	public Point[] getSegmentFinePoints(int index) {
		return new Point[] { shape[index], shape[index + 1] };
	}

	public long getDSegmentIdByIndex(int index) {
		return index;
	}

	public Rect getBoundingBox() {
		Rect r = new Rect(shape[0].x, shape[0].y, shape[0].x, shape[0].y);
		for (Point p : shape) {
			r.union(p.x, p.y);
		}
		return r;
	}

	/** No traffic data here: the whole bar is one section of state 0 (unknown). */
	public TmcSections getTmcBar(int px) {
		TmcSections s = new TmcSections();
		s.mode = 2;
		s.length = px;
		s.states = new int[] { 0 };
		s.ends = new float[] { 1f };
		s.pixels = new int[] { px };
		return s;
	}

	/** Index of the segment that holds the point m metres from the start (the last past the end). */
	public int _getSegmentIndexByDistance(int m) {
		return segmentAt(m);
	}

	/** No traffic data here: every segment has state 0 (unknown). */
	public int getSegmentTmc(int index) {
		return 0;
	}
}
