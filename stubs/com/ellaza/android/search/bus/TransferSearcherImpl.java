// Stand-in for the bus search SDK's transfer planner: plans bus trips between two points from the
// bus lines and stations of the search data file (SearchData), with at most one change.
package com.ellaza.android.search.bus;

import com.ellaza.android.search.SearchData;
import com.ellaza.android.search.poi.POIObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransferSearcherImpl {
	/** Strategies. */
	public static final int LEAST_WALK = 0, LEAST_CHANGE = 2, FASTEST = 3;
	/** The longest walk to or from a station, in metres. */
	private static final int MAX_WALK = 2000;
	/** Metres per second on foot and by bus; seconds lost at a change. */
	private static final double WALK_SPEED = 1.2, BUS_SPEED = 5.5;
	private static final int CHANGE_TIME = 300;

	private static class Plan {
		final List<String[]> legs = new ArrayList<String[]>();
		int walk, ride;

		double time() {
			return walk / WALK_SPEED + ride / BUS_SPEED + (legs.size() - 1) * CHANGE_TIME;
		}

		String name() {
			StringBuilder s = new StringBuilder();
			for (String[] leg : legs) {
				s.append(s.length() > 0 ? "->" : "").append(leg[0]);
			}
			return s.toString();
		}
	}

	private Map<String, POIObject> stations;
	private Map<String, String[]> lines;

	private void load(String city) {
		stations = new HashMap<String, POIObject>();
		for (POIObject s : SearchData.stations("", city)) {
			stations.put(s.getName(), s);
		}
		lines = new LinkedHashMap<String, String[]>();
		for (BusLineObject l : SearchData.busLines("", city)) {
			lines.put(l.getName(), l.getStationNames().split(","));
		}
	}

	private int dist(POIObject a, int lat, int lon) {
		return SearchData.distance(a.getLat(), a.getLon(), lat, lon);
	}

	/** Metres by bus from station index i to j of line. */
	private int ride(String[] line, int i, int j) {
		int m = 0;
		for (int k = Math.min(i, j); k < Math.max(i, j); k++) {
			POIObject a = stations.get(line[k]), b = stations.get(line[k + 1]);
			if (a == null || b == null) {
				return -1;
			}
			m += dist(a, b.getLat(), b.getLon());
		}
		return m;
	}

	/**
	 * Up to count plans in city from start to end (1e-5 degrees), best first by strategy; none when
	 * no line stops within walking distance of both.
	 */
	public List<TransferObject> searchTransfer(String city, int startLat, int startLon, int endLat, int endLon,
			final int strategy, int count) {
		load(city);
		List<Plan> plans = new ArrayList<Plan>();
		for (Map.Entry<String, String[]> l1 : lines.entrySet()) {
			String[] s1 = l1.getValue();
			for (int i = 0; i < s1.length; i++) {
				POIObject a = stations.get(s1[i]);
				if (a == null || dist(a, startLat, startLon) > MAX_WALK) {
					continue;
				}
				for (int j = 0; j < s1.length; j++) {
					int r1 = j == i ? -1 : ride(s1, i, j);
					if (r1 < 0) {
						continue;
					}
					POIObject b = stations.get(s1[j]);
					addPlan(plans, new String[] { l1.getKey(), s1[i], s1[j] }, null, r1, dist(a, startLat, startLon), dist(b, endLat, endLon));
					for (Map.Entry<String, String[]> l2 : lines.entrySet()) {
						String[] s2 = l2.getValue();
						int k = l2.getKey().equals(l1.getKey()) ? -1 : java.util.Arrays.asList(s2).indexOf(s1[j]);
						for (int m = 0; k >= 0 && m < s2.length; m++) {
							int r2 = m == k ? -1 : ride(s2, k, m);
							if (r2 >= 0) {
								addPlan(plans, new String[] { l1.getKey(), s1[i], s1[j] }, new String[] { l2.getKey(), s2[k], s2[m] }, r1 + r2,
										dist(a, startLat, startLon), dist(stations.get(s2[m]), endLat, endLon));
							}
						}
					}
				}
			}
		}
		Collections.sort(plans, new Comparator<Plan>() {
			@Override
			public int compare(Plan a, Plan b) {
				int c = 0;
				if (strategy == LEAST_CHANGE) {
					c = a.legs.size() - b.legs.size();
				} else if (strategy == LEAST_WALK) {
					c = a.walk - b.walk;
				}
				return c != 0 ? c : Double.compare(a.time(), b.time());
			}
		});
		List<TransferObject> found = new ArrayList<TransferObject>();
		Set<String> names = new HashSet<String>();
		for (Plan p : plans) {
			if (found.size() < count && names.add(p.name())) {
				StringBuilder link = new StringBuilder(city + ";" + startLat + "," + startLon + ";" + endLat + "," + endLon);
				for (String[] leg : p.legs) {
					link.append(";").append(leg[0]).append(",").append(leg[1]).append(",").append(leg[2]);
				}
				found.add(new TransferObject(p.name(), (p.walk + p.ride) / 1000f, link.toString()));
			}
		}
		return found;
	}

	private void addPlan(List<Plan> plans, String[] leg1, String[] leg2, int ride, int startWalk, int endWalk) {
		if (endWalk > MAX_WALK) {
			return;
		}
		Plan p = new Plan();
		p.legs.add(leg1);
		if (leg2 != null) {
			p.legs.add(leg2);
		}
		p.ride = ride;
		p.walk = startWalk + endWalk;
		plans.add(p);
	}

	/** The steps of the plan link names: walks and rides with their stations. */
	public List<String> searchTransferDetail(String link) {
		String[] f = link.split(";");
		load(f[0]);
		String[] start = f[1].split(","), end = f[2].split(",");
		List<String> steps = new ArrayList<String>();
		String[] last = null;
		for (int i = 3; i < f.length; i++) {
			String[] leg = f[i].split(",");
			if (last == null) {
				steps.add("步行" + dist(stations.get(leg[1]), Integer.parseInt(start[0]), Integer.parseInt(start[1])) + "米到" + leg[1] + "站");
			} else {
				steps.add("在" + leg[1] + "站换乘");
			}
			List<String> s = java.util.Arrays.asList(lines.get(leg[0]));
			steps.add("乘" + leg[0] + "经" + Math.abs(s.indexOf(leg[2]) - s.indexOf(leg[1])) + "站到" + leg[2] + "站");
			last = leg;
		}
		steps.add("步行" + dist(stations.get(last[2]), Integer.parseInt(end[0]), Integer.parseInt(end[1])) + "米到终点");
		return steps;
	}
}
