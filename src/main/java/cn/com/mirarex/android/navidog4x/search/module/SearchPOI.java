/*
 * Runs the app's POI and bus searches and converts their answers. search either runs an SDK
 * searcher on a new thread and posts its answer to the main handler, or builds a query URL and
 * GETs it through get. get's JSON reply is parsed by toSdkPois into a POISearchResult, and
 * searchBus uses the same get path for lines or stations. A failed online search reports null, and
 * transPoiList turns SDK POIs into the app's POIObject.
 */
package cn.com.mirarex.android.navidog4x.search.module;

import android.content.Context;
import android.net.Uri;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;

import com.ellaza.android.net.HttpHandler;
import com.ellaza.android.search.SearcherListener;
import com.ellaza.android.search.poi.POISearchResult;
import com.ellaza.android.search.poi.POISearcherImpl;
import com.ellaza.poiquery.PoiQuery;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * POI search: offline with the search SDK (on a background thread), online with the search
 * server. Both answer on the main thread with a POISearchResult, or null when the search failed.
 */
public class SearchPOI {
	/** Gets the result of a search and the tag it was sent with. */
	public interface onActionListener {
		/**
		 * tag is the caller's tag for POI results, the search type for bus results and the HTTP
		 * status inside get.
		 */
		void onResult(Object obj, int tag);
	}

	private static final String QUERY_URL = "http://search.vendor.example/search/poi";
	private static final String NEARBY_URL = "http://search.vendor.example/search/nearby";
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static SearchPOI instance;

	private final Context context;
	private onActionListener listener;

	private SearchPOI(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SearchPOI getInstance(Context context) {
		if (instance == null) {
			instance = new SearchPOI(context);
		}
		return instance;
	}

	public void setOnActionListener(onActionListener listener) {
		this.listener = listener;
	}

	/** Type 4: POIs like kw within 5 km of lon/lat in city; the result goes to the set listener with tag type. */
	public void sendRequestSearch(int type, String kw, String city, int lon, int lat, boolean offline) {
		// lon and lat arrive in the order lon, lat, but search takes lat, lon. The fixed values
		// are a 5000 m radius (so an online search uses the nearby address), sort 0, page 1 and 10
		// results.
		search(type, kw, null, city, lat, lon, 5000, 0, 1, 10, offline, listener);
	}

	/**
	 * POIs like key of type typeCode in city, within radius metres of lat/lon (0: anywhere);
	 * sort 1 by price, else by distance; page (from 1) of size.
	 */
	public void search(final int tag, final String key, final String typeCode, final String city, final int lat,
			final int lon, final int radius, final int sort, final int page, final int size, boolean offline,
			final onActionListener l) {
		// Offline: a new SDK searcher on a new thread for each call; its result, whatever its
		// type, goes unchanged to l with this call's tag.
		if (offline) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					POISearcherImpl searcher = new POISearcherImpl(context);
					searcher.setOnResultListener(new SearcherListener() {
						@Override
						public void onResult(final Object data, int resultType, int requestId) {
							NaviApplication.getHandler().post(new Runnable() {
								@Override
								public void run() {
									l.onResult(data, tag);
								}
							});
						}
					});
					searcher.searchPoiByType(key, typeCode, city, lat, lon, radius, sort, page, size, true);
				}
			}).start();
			return;
		}
		// Online: the host comes from PoiQuery, asked for kind 2 when a radius is set and 1
		// otherwise. When PoiQuery has none, the built-in nearby or query address is chosen by the
		// same rule.
		String host = PoiQuery.getInstance().getHostUrl(radius > 0 ? 2 : 1);
		Uri.Builder url = Uri.parse(host != null ? host : radius > 0 ? NEARBY_URL : QUERY_URL).buildUpon();
		// A null key, code or city is sent as an empty value, so all nine parameters are always
		// present, with numbers as decimal text.
		url.appendQueryParameter("key", key == null ? "" : key).appendQueryParameter("code", typeCode == null ? "" : typeCode)
				.appendQueryParameter("city", city == null ? "" : city).appendQueryParameter("lat", String.valueOf(lat))
				.appendQueryParameter("lon", String.valueOf(lon)).appendQueryParameter("radius", String.valueOf(radius))
				.appendQueryParameter("sort", String.valueOf(sort)).appendQueryParameter("page", String.valueOf(page))
				.appendQueryParameter("size", String.valueOf(size));
		get(url.build().toString(), new onActionListener() {
			@Override
			public void onResult(Object json, int code) {
				// result stays null when get gave null (non-200 or unparsable) or when the JSON
				// lacks pois, total, page or pages, so l then gets null.
				POISearchResult result = null;
				try {
					JSONObject o = (JSONObject) json;
					result = new POISearchResult(toSdkPois(o.getJSONArray("pois")), false, o.getInt("total"),
							o.getInt("page"), o.getInt("pages"));
				} catch (Exception e) {
					// no reply or a bad one: the search failed
				}
				l.onResult(result, tag);
			}
		});
	}

	/** Bus stations (type 7: List of POIObject) or bus lines (type 8: List of BusLineObject) named like key. */
	public void searchBus(final int type, String key, String city, final onActionListener l) {
		// Type 8 picks the bus-line search and any other type the station search; key and city are
		// appended as given.
		String url = Uri.parse("http://search.vendor.example/search/" + (type == 8 ? "busline" : "station")).buildUpon()
				.appendQueryParameter("key", key).appendQueryParameter("city", city).build().toString();
		get(url, new onActionListener() {
			@Override
			public void onResult(Object json, int code) {
				ArrayList<Object> list = null;
				try {
					// Any failure before the list is created, including a null reply, leaves list
					// null, so l gets null.
					JSONArray rows = ((JSONObject) json).getJSONArray("rows");
					list = new ArrayList<Object>();
					// Lines become BusLineObjects built from name, city and stations; stations are
					// parsed like POIs and converted with offline false.
					if (type == 8) {
						for (int i = 0; i < rows.length(); i++) {
							JSONObject r = rows.getJSONObject(i);
							list.add(new com.ellaza.android.search.bus.BusLineObject(r.getString("name"), r.getString("city"),
									r.getString("stations")));
						}
					} else {
						list.addAll(transPoiList(toSdkPois(rows), false));
					}
				} catch (Exception e) {
					// no reply or a bad one: the search failed
				}
				// The search type, not an HTTP code, is passed back as the tag.
				l.onResult(list, type);
			}
		});
	}

	/** GETs url; l gets the JSON object of a 200 reply, else null. */
	private void get(String url, final onActionListener l) {
		HttpHandler http = new HttpHandler("SearchPOI", context);
		http.setRequest(url, HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int statusCode, String statusLine, byte[] body) {
				JSONObject json = null;
				try {
					// Only 200 is parsed; any other status, an undecodable body or invalid JSON
					// gives null, and l still gets the status code.
					if (statusCode == 200) {
						json = new JSONObject(new String(body, "UTF-8"));
					}
				} catch (Exception e) {
					// a bad reply counts as none
				}
				l.onResult(json, statusCode);
			}
		});
		http.execute();
	}

	/**
	 * Parses reply rows into SDK POIs. name, lat and lon are required, and a missing one throws
	 * and aborts the whole list. Other fields default through opt*, but price and link become null
	 * when absent instead of optString's empty string.
	 */
	private static List<com.ellaza.android.search.poi.POIObject> toSdkPois(JSONArray rows) throws Exception {
		List<com.ellaza.android.search.poi.POIObject> list = new ArrayList<com.ellaza.android.search.poi.POIObject>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.getJSONObject(i);
			com.ellaza.android.search.poi.POIObject p = new com.ellaza.android.search.poi.POIObject(r.getString("name"),
					r.optString("address"), r.optString("city"), r.optString("phone"), r.optString("nid"), r.getInt("lat"),
					r.getInt("lon"));
			p.setType(r.optString("type"), r.optString("typeName"));
			p.setPrice(r.has("price") ? r.getString("price") : null);
			p.setLink(r.has("link") ? r.getString("link") : null);
			p.setStation(r.optBoolean("station"));
			p.setDistance(r.optInt("dis"));
			list.add(p);
		}
		return list;
	}

	/** The search SDK's POIs as the app's. */
	public List<POIObject> transPoiList(List<com.ellaza.android.search.poi.POIObject> list, boolean offline) {
		// Always returns a new list, empty for empty input; offline is set on every POI, and
		// typeName is copied but the type code is not.
		List<POIObject> pois = new ArrayList<POIObject>();
		for (com.ellaza.android.search.poi.POIObject p : list) {
			POIObject poi = new POIObject();
			poi.setName(p.getName());
			poi.setAddress(p.getAddress());
			poi.setCity(p.getCity());
			poi.setPhone(p.getPhone());
			poi.setNid(p.getNid());
			poi.setLat(p.getLat());
			poi.setLon(p.getLon());
			poi.setTypeName(p.getTypeName());
			poi.setPrice(p.getPrice());
			poi.setLink(p.getLink());
			poi.setStation(p.isStation());
			poi.setDis(p.getDistance());
			poi.setOffline(offline);
			pois.add(poi);
		}
		return pois;
	}
}
