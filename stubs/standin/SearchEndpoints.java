// Stand-in for the online search servers (POI query, nearby query, bus stations and lines,
// keyword suggestions, POI detail page): they search the same POI data file as the offline search SDK.
package standin;

import com.ellaza.android.search.SearchData;
import com.ellaza.android.search.bus.BusLineObject;
import com.ellaza.android.search.poi.POIObject;
import com.ellaza.android.search.poi.POISearchResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class SearchEndpoints {

	private interface JsonHandler {
		void handle(HttpExchange ex) throws IOException, JSONException;
	}

	private static void context(HttpServer server, String path, JsonHandler h) {
		server.createContext(path, ex -> {
			try {
				h.handle(ex);
			} catch (JSONException e) {
				StandInServer.reply(ex, 500, "{}");
			}
		});
	}

	static void register(HttpServer server) {
		context(server, "/search/poi", ex -> pois(ex, false));
		context(server, "/search/nearby", ex -> pois(ex, true));
		context(server, "/search/station", ex -> {
			Map<String, String> p = StandInServer.params(ex);
			JSONArray rows = new JSONArray();
			for (POIObject poi : SearchData.stations(p.get("key"), p.get("city"))) {
				rows.put(json(poi));
			}
			StandInServer.reply(ex, 200, new JSONObject().put("rows", rows).toString());
		});
		context(server, "/search/busline", ex -> {
			Map<String, String> p = StandInServer.params(ex);
			JSONArray rows = new JSONArray();
			for (BusLineObject line : SearchData.busLines(p.get("key"), p.get("city"))) {
				rows.put(new JSONObject().put("name", line.getName()).put("city", line.getCity()).put("stations", line.getStationNames()));
			}
			StandInServer.reply(ex, 200, new JSONObject().put("rows", rows).toString());
		});
		// the POI detail page of a nid: its name, address and phone from the same data
		server.createContext("/poi/nid.do", ex -> {
			String nid = StandInServer.params(ex).get("nid");
			for (POIObject poi : SearchData.search(null, null, null, 0, 0, 0, 0, 1, 1000, false, false).getList()) {
				if (poi.getNid().equals(nid)) {
					StandInServer.reply(ex, 200, "<html><head><meta charset=\"utf-8\"><title>" + poi.getName() + "</title></head><body><h3>"
							+ poi.getName() + "</h3><p>" + poi.getAddress() + "</p><p>" + poi.getPhone() + "</p></body></html>");
					return;
				}
			}
			StandInServer.reply(ex, 404, "no poi " + nid);
		});
		// keyword suggestions: [[name, address], ...] of the POIs and stations named like the keyword
		context(server, "/json/", ex -> {
			Map<String, String> p = StandInServer.params(ex);
			JSONArray rows = new JSONArray();
			List<POIObject> found = SearchData.search(p.get("keyword"), null, p.get("city"), 0, 0, 0, 0, 1, 10, false, false).getList();
			found.addAll(SearchData.stations(p.get("keyword"), p.get("city")));
			for (POIObject poi : found) {
				rows.put(new JSONArray().put(poi.getName()).put(poi.getAddress() == null ? "" : poi.getAddress()));
			}
			StandInServer.reply(ex, 200, rows.toString());
		});
	}

	/** A page of POIs; a keyword query's first page starts with the station and bus line named like it. */
	private static void pois(HttpExchange ex, boolean nearby) throws IOException, JSONException {
		Map<String, String> p = StandInServer.params(ex);
		String key = p.get("key");
		String code = p.get("code");
		int radius = nearby ? Integer.parseInt(p.get("radius")) : 0;
		POISearchResult r = SearchData.search(key, code, p.get("city"), Integer.parseInt(p.get("lat")),
				Integer.parseInt(p.get("lon")), radius, Integer.parseInt(p.get("sort")), Integer.parseInt(p.get("page")),
				Integer.parseInt(p.get("size")), false, !nearby && (code == null || code.isEmpty()));
		JSONArray rows = new JSONArray();
		for (POIObject poi : r.getList()) {
			rows.put(json(poi));
		}
		StandInServer.reply(ex, 200, new JSONObject().put("total", r.getTotalCount()).put("page", r.getPageIndex())
				.put("pages", r.getPageCount()).put("pois", rows).toString());
	}

	private static JSONObject json(POIObject poi) throws JSONException {
		return new JSONObject().put("name", poi.getName()).put("address", poi.getAddress()).put("city", poi.getCity())
				.put("phone", poi.getPhone()).put("nid", poi.getNid()).put("lat", poi.getLat()).put("lon", poi.getLon())
				.put("type", poi.getTypeCode()).put("typeName", poi.getTypeName()).put("price", poi.getPrice())
				.put("link", poi.getLink()).put("station", poi.isStation()).put("dis", poi.getDistance());
	}
}
