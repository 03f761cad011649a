/*
 * Lazily created singleton behind the online-overlay page. The page sets the listener, the overlay
 * type and the in-page flag. requestOverLayData then fetches that type's items around the map
 * centre, shows them as map spots and keeps them as annotations. Map taps are routed through
 * onItemSelected, which matches them against those annotations, and clearNetOverlay drops the
 * annotations and restores the my-POI spots. The type must be set before a request, and the
 * in-page flag decides whether answers and taps are used at all.
 */
package cn.com.mirarex.android.navidog4x.map;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.net.HttpHandler;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapView;
import com.ellaza.map.Vector2DF;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Online overlays: the items of one type (from the overlay server, around the map centre) shown
 * on the map while the online-overlay page is open; a tapped item goes to the page's listener.
 */
public class NetOverlayManager {

	public interface INetOverlayListener {
		void netOverlayChanged(CustomAnnotation overlay);

		void SetBottomLayoutIsVisible(int type);
	}

	/** A kind of online overlay: its title and its code at the server. */
	public static class NetOverlayType implements Serializable {
		private final String name;
		private final String code;

		public NetOverlayType(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public String getName() {
			return name;
		}
	}

	private static NetOverlayManager instance;
	private INetOverlayListener listener;
	private NetOverlayType type;
	/**
	 * Checked when an answer arrives and on every tap, so nothing happens after the page has
	 * closed.
	 */
	private boolean inNetOverlay;
	private final List<CustomAnnotation> overlays = new ArrayList<CustomAnnotation>();

	public static synchronized NetOverlayManager getInstance() {
		if (instance == null) {
			instance = new NetOverlayManager();
		}
		return instance;
	}

	public void setNetOverlayListener(INetOverlayListener listener) {
		this.listener = listener;
	}

	public NetOverlayType getNetOverlayType() {
		return type;
	}

	public void setNetOverlayType(NetOverlayType type) {
		this.type = type;
	}

	public void setInNetOverlay(boolean inNetOverlay) {
		this.inNetOverlay = inNetOverlay;
	}

	/** Asks the overlay server for the type's items around the map centre and shows them. */
	public void requestOverLayData(Context context, boolean clear) {
		if (clear) {
			clearNetOverlay();
		}
		Point centre = FrameHelper.getMapController().getMapCenter();
		HttpHandler http = new HttpHandler("GetPageOverlayThread", context);
		// With type code "x" and map centre (100, 200) the query ends in type=x&lon=100&lat=200;
		// type must be non-null here.
		http.setRequest(URLConfigs.MESSAGE_OVERLAY_URL + "type=" + type.code + "&lon=" + centre.x + "&lat=" + centre.y,
				HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int httpCode, String str, byte[] data) {
				// Non-200 answers, and answers arriving after the page was left, are ignored.
				if (httpCode != 200 || !inNetOverlay) {
					return;
				}
				try {
					// Each item needs integer lon and lat and a string title; a missing subtitle
					// becomes an empty string, and any parse error ends the update before setSpots
					// runs.
					JSONArray items = new JSONObject(new String(data, "UTF-8")).getJSONArray("items");
					List<MapView.Spot> spots = new ArrayList<MapView.Spot>();
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						Point p = new Point(item.getInt("lon"), item.getInt("lat"));
						CustomAnnotation a = new CustomAnnotation(1, p, 0, new Vector2DF(0, 0), null);
						a.setPosition(p);
						a.setTitle(item.getString("title"));
						a.setSubtitle(item.optString("subtitle"));
						overlays.add(a);
						spots.add(new MapView.Spot(item.getString("title"), p));
					}
					// setSpots replaces everything on the map, so my POIs disappear while the
					// items show.
					NaviManager.getNaviManager().getNaviMapView().setSpots(spots);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		http.execute();
	}

	/** A tap on the map at (x, y): true when it is one of the shown items (the page is told). */
	public boolean onItemSelected(int x, int y) {
		if (!inNetOverlay || listener == null) {
			return false;
		}
		for (CustomAnnotation a : overlays) {
			// Only an exact coordinate match counts, and the first matching annotation wins.
			if (a.getPosition().x == x && a.getPosition().y == y) {
				listener.netOverlayChanged(a);
				listener.SetBottomLayoutIsVisible(View.VISIBLE);
				return true;
			}
		}
		return false;
	}

	/** Takes the items off the map; my POIs show again. */
	public void clearNetOverlay() {
		overlays.clear();
		NaviManager.getNaviManager().updateMyPois();
	}
}
