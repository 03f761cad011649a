/*
 * Builds the map home's behaviour on a framework view event. registerListener wires the map view's
 * callbacks to MapViewActivity, registers this event and the map view with NaviManager and
 * Configs, and hooks up the entry buttons. Entry clicks open other modules with history pushed so
 * that back returns here. Other code drives this screen through onNaviViewEvent, showBubble,
 * showRoute and showPushView, which all change views inside parentView, and keyBack either unwinds
 * the history or lets the activity handle back.
 */
package cn.com.mirarex.android.navidog4x.map.view;

import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.Configs;
import cn.com.mirarex.android.navidog4x.MapViewActivity;
import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.ad.view.MapVoiceButtonSetter;
import cn.com.mirarex.android.navidog4x.autovoice.action.AutoVoiceAction;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.NaviMapView;
import cn.com.mirarex.android.navidog4x.nearby.action.NearbyAction;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.push.MapbarPushManager;
import cn.com.mirarex.android.navidog4x.search.action.SearchAction;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.map.MapView;

/**
 * The map home: the map with its entries (search, nearby, user centre, voice), and the root of
 * every other screen's view event.
 */
public class MapViewEvent extends ViewEventAbs {
	/** Opens the search start screen. */
	private static final int SEARCH_START = 1003;

	public MapViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		NaviMapView mapView = view.findViewById(R.id.map_view);
		// The context must be a MapViewActivity; the map's initialisation and POI-tap callbacks
		// are forwarded to it.
		final MapViewActivity activity = (MapViewActivity) context;
		mapView.setListener(new MapView.Listener() {
			public void onInitialized(boolean initialized) {
				activity.onInitialized(initialized);
			}

			public void onPoiSelected(String name, int mapX, int mapY) {
				activity.onPoiSelected(name, mapX, mapY);
			}
		});
		// From here on, NaviManager and the other map classes can reach this home and its map
		// view.
		NaviManager.getNaviManager().setMapViewEvent(this, mapView);
		Configs.mapViewEvent = this;
		for (int id : new int[] { R.id.map_search, R.id.map_nearby, R.id.map_user, R.id.map_voice }) {
			view.findViewById(id).setOnClickListener(this);
		}
		// Applies the voice-button setting once, when the home is built.
		onNaviViewEvent(10001);
	}

	@Override
	public void onClick(View v) {
		// Each entry uses sendActionAndPushHistory, so the map home stays in the history and back
		// returns to it.
		ViewPara vp = new ViewPara();
		switch (v.getId()) {
		case R.id.map_search:
			vp.actionType = SEARCH_START;
			sendActionAndPushHistory(vp, SearchAction.class);
			break;
		case R.id.map_nearby:
			// around the map centre
			POIObject centre = new POIObject();
			centre.setPoint(NaviManager.getNaviManager().getNaviMapView().getController().getMapCenter());
			// The city comes from the app's centre POI, which NaviManager.getCenterPoiGenCodeing
			// fills in from reverse geocoding.
			centre.setCity(NaviApplication.getInstance().getCenterPoi().getCity());
			vp.actionType = 1073741826;
			vp.obj = centre;
			sendActionAndPushHistory(vp, NearbyAction.class);
			break;
		case R.id.map_user:
			vp.actionType = 24576;
			sendActionAndPushHistory(vp, UserAction.class);
			break;
		case R.id.map_voice:
			vp.actionType = AutoVoiceAction.INIT_ACTION;
			sendActionAndPushHistory(vp, AutoVoiceAction.class);
			break;
		}
	}

	/**
	 * A navigation view event sent through NaviManager: 50 the map is ready (it shows my position
	 * when known), 10001 the voice button setting changed,
	 * 74 navigation started (the bubble closes), 1311251040 / 1311251041 an online overlay page
	 * opens over the map / closes (the entries hide / show).
	 */
	public void onNaviViewEvent(int event) {
		switch (event) {
		case 50:
			POIObject myPos = NaviApplication.getInstance().getMyPosPoi();
			// Both coordinates must be positive, so an unset position at 0 is never used; the
			// centre POI is copied from my position before the map moves there.
			if (myPos.getLat() > 0 && myPos.getLon() > 0) {
				NaviApplication.getInstance().cloneMyPos2CenterPoi();
				NaviManager.getNaviManager().animateTo(myPos.getPoint());
			}
			break;
		case 10001:
			parentView.findViewById(R.id.map_voice).setVisibility(MapVoiceButtonSetter.check() ? View.VISIBLE : View.GONE);
			break;
		case 74:
			parentView.findViewById(R.id.map_bubble).setVisibility(View.GONE);
			break;
		case 1311251040:
		case 1311251041:
			// 1311251040 hides the entries and the voice button, and 1311251041 makes both
			// visible.
			int entries = event == 1311251040 ? View.GONE : View.VISIBLE;
			parentView.findViewById(R.id.map_entries).setVisibility(entries);
			parentView.findViewById(R.id.map_voice).setVisibility(entries);
			break;
		}
	}

	/** Shows the push message waiting for the map home. */
	public void showPushView() {
		TextView push = parentView.findViewById(R.id.map_push);
		push.setText(MapbarPushManager.getInstance().getMessage());
		push.setVisibility(View.VISIBLE);
		// Clearing the flag marks the pending push message as shown.
		Configs.isPush = false;
	}

	/** Shows the text of a tapped mark or POI in the bubble over the map. */
	public void showBubble(String text) {
		TextView bubble = parentView.findViewById(R.id.map_bubble);
		bubble.setText(text);
		bubble.setVisibility(View.VISIBLE);
	}

	/** Shows the planned route's summary, or hides it with null. */
	public void showRoute(String summary) {
		TextView route = parentView.findViewById(R.id.map_route);
		route.setText(summary);
		// The text is set even when it is null; only the visibility depends on it.
		route.setVisibility(summary == null ? View.GONE : View.VISIBLE);
	}

	/** Back on the map home goes back to the screen that opened the map, else leaves the app. */
	@Override
	public boolean keyBack() {
		// Always returns true, so the key is always treated as handled here.
		if (getHistorySize() > 0) {
			goBack();
			return true;
		}
		MapViewActivity activity = (MapViewActivity) context;
		// The flag is set before onBackPressed so that the activity sees it while handling back.
		activity.setPassFlag();
		activity.onBackPressed();
		return true;
	}
}
