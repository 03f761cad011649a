// Stand-in for the POI search SDK's data: reads the POI data file stubs/standin/data/search_pois.txt
// (types, POIs, bus stations, bus lines) and searches it by keyword, type code, city, distance and page.
package com.ellaza.android.search;

import com.ellaza.android.search.bus.BusLineObject;
import com.ellaza.android.search.poi.InfoTypeObject;
import com.ellaza.android.search.poi.POIObject;
import com.ellaza.android.search.poi.POISearchResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchData {
	private static List<InfoTypeObject> types;
	private static List<String[]> pois;
	private static List<String[]> stations;
	private static List<String[]> lines;

	private static synchronized void load() {
		if (pois != null) {
			return;
		}
		types = new ArrayList<InfoTypeObject>();
		pois = new ArrayList<String[]>();
		stations = new ArrayList<String[]>();
		lines = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(new File("stubs/standin/data/search_pois.txt").toPath(), StandardCharsets.UTF_8)) {
				String[] f = line.split("\\|", -1);
				if (line.startsWith("T|")) {
					types.add(new InfoTypeObject(f[2], f[1]));
				} else if (line.startsWith("P|")) {
					pois.add(f);
				} else if (line.startsWith("S|")) {
					stations.add(f);
				} else if (line.startsWith("B|")) {
					lines.add(f);
				}
			}
		} catch (IOException e) {
			// no data file: every search finds nothing
		}
	}

	public static List<InfoTypeObject> hotTypes() {
		load();
		return types;
	}

	/** Distance in metres between two points in 1e-5 degrees. */
	public static int distance(int lat1, int lon1, int lat2, int lon2) {
		double dx = (lon2 - lon1) / 100000.0 * Math.cos(Math.toRadians((lat1 + lat2) / 200000.0));
		double dy = (lat2 - lat1) / 100000.0;
		return (int) (Math.sqrt(dx * dx + dy * dy) * 111195);
	}

	private static boolean inCity(String poiCity, String city) {
		return city == null || city.length() == 0 || "全国".equals(city) || city.equals(poiCity);
	}

	/**
	 * POIs of city whose name, type name or address contains key and whose type code starts with
	 * typeCode (empty: any), within radius metres of lat/lon (0: any distance); sort 1 cheapest
	 * price first, else nearest first. With transit, the first page starts with the first bus
	 * station and the first bus line named like key. Page pageIndex (from 1) of pageSize rows.
	 */
	public static POISearchResult search(String key, String typeCode, String city, int lat, int lon, int radius,
			int sort, int pageIndex, int pageSize, boolean offline, boolean transit) {
		load();
		List<POIObject> found = new ArrayList<POIObject>();
		for (String[] f : pois) {
			boolean keyOk = key == null || key.length() == 0 || f[2].contains(key) || f[4].contains(key) || f[6].contains(key);
			boolean typeOk = typeCode == null || typeCode.length() == 0 || f[3].startsWith(typeCode);
			if (keyOk && typeOk && inCity(f[5], city)) {
				POIObject poi = new POIObject(f[2], f[6], f[5], f[7], f[1], Integer.parseInt(f[8]), Integer.parseInt(f[9]));
				poi.setType(f[3], f[4]);
				poi.setPrice(f[10].length() == 0 ? null : f[10]);
				poi.setDistance(distance(lat, lon, poi.getLat(), poi.getLon()));
				if (radius <= 0 || poi.getDistance() <= radius) {
					found.add(poi);
				}
			}
		}
		final boolean byPrice = sort == 1;
		Collections.sort(found, new Comparator<POIObject>() {
			@Override
			public int compare(POIObject a, POIObject b) {
				if (byPrice && (a.getPrice() != null || b.getPrice() != null)) {
					if (a.getPrice() == null || b.getPrice() == null) {
						return a.getPrice() == null ? 1 : -1;
					}
					int c = Double.compare(Double.parseDouble(a.getPrice()), Double.parseDouble(b.getPrice()));
					if (c != 0) {
						return c;
					}
				}
				return a.getDistance() - b.getDistance();
			}
		});
		if (transit && key != null && key.length() > 0) {
			List<BusLineObject> busLines = busLines(key, city);
			if (!busLines.isEmpty()) {
				POIObject line = new POIObject(busLines.get(0).getName(), busLines.get(0).getStationNames(), busLines.get(0).getCity(), null, null, 0, 0);
				line.setType("", "公交线路");
				found.add(0, line);
			}
			List<POIObject> st = stations(key, city);
			if (!st.isEmpty()) {
				found.add(0, st.get(0));
			}
		}
		int total = found.size();
		int pageCount = Math.max(1, (total + pageSize - 1) / pageSize);
		int from = Math.min(total, (pageIndex - 1) * pageSize);
		List<POIObject> page = new ArrayList<POIObject>(found.subList(from, Math.min(total, from + pageSize)));
		return new POISearchResult(page, offline, total, pageIndex, pageCount);
	}

	/** Bus stations of city named like key. */
	public static List<POIObject> stations(String key, String city) {
		load();
		List<POIObject> found = new ArrayList<POIObject>();
		for (String[] f : stations) {
			if (f[2].contains(key) && inCity(f[3], city)) {
				POIObject poi = new POIObject(f[2], f[6], f[3], null, f[1], Integer.parseInt(f[4]), Integer.parseInt(f[5]));
				poi.setType("", "公交站点");
				poi.setStation(true);
				poi.setLink("nid=" + f[1] + "&city=" + f[3]);
				found.add(poi);
			}
		}
		return found;
	}

	/** Bus lines of city named like key, or stopping at a station named like key. */
	public static List<BusLineObject> busLines(String key, String city) {
		load();
		List<BusLineObject> found = new ArrayList<BusLineObject>();
		for (String[] f : lines) {
			if ((f[1].contains(key) || f[3].contains(key)) && inCity(f[2], city)) {
				found.add(new BusLineObject(f[1], f[2], f[3]));
			}
		}
		return found;
	}
}
