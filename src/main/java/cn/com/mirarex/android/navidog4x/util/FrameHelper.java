/*
 * Static state and helpers shared by the app's screens. It swaps views into the page area over the
 * map, and tracks which perspective screen is shown so that screen hears onPageHide when another
 * replaces it. It also hands out request serials and turns map points into distance and compass
 * texts. setAppContext must run before getAppContext returns anything. The map view, its
 * controller and the navigation controller are all reached through the NaviManager singleton.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NaviController;
import cn.com.mirarex.android.navidog4x.map.NaviManager;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.map.MapController;

import java.util.Locale;

/**
 * Shows the modules' screens in the activity's page area over the map home, and gives them the
 * map, the navigation state and the distance texts.
 */
public class FrameHelper {
	/** EN writes km and m, CN writes 公里 and 米. */
	public enum DistanceUnit {
		EN, CN
	}

	/** A screen told when it is shown in the page area and when it leaves it. */
	public interface IPerspectiveContainer {
		void onPageShow();

		void onPageHide();
	}

	/**
	 * Eight compass names in clockwise order from north, one per 45° sector, indexed by
	 * describeDirectionAndDistanceByMyLocation.
	 */
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };
	private static Context appContext;
	private static boolean exit;
	/**
	 * Counter behind getSerial; because it is pre-incremented, the first serial handed out is 1.
	 */
	private static int serial;
	/**
	 * The perspective screen last shown in the page area, kept so the next showView can call its
	 * onPageHide; null while the page holds any other view or the map home.
	 */
	private static IPerspectiveContainer shownContainer;

	public static void setAppContext(Context context) {
		appContext = context;
		exit = false;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/** The app is leaving: background work should stop. */
	public static boolean getExit() {
		return exit;
	}

	/** A new serial number for a request. */
	public static synchronized int getSerial() {
		// Synchronized so two threads never receive the same number.
		return ++serial;
	}

	public static NaviController getNaviController() {
		return NaviManager.getNaviManager().getNaviController();
	}

	public static View getMapView() {
		return NaviManager.getNaviManager().getNaviMapView();
	}

	/** Shows view: a screen in the page area, or the map home (its view lives in the map area). */
	public static void showView(IActivityProxy proxy, View view) {
		// Clearing first means the page area holds at most one screen at a time.
		ViewGroup page = proxy.findViewById(R.id.page_area);
		page.removeAllViews();
		// The map home view stays in the map area; hiding the page area uncovers it instead of
		// moving it.
		if (view.getParent() == proxy.findViewById(R.id.map_area)) {
			page.setVisibility(View.GONE);
		} else {
			// A view can have only one parent, so it is detached from its old one before it is
			// added here.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			page.addView(view);
			page.setVisibility(View.VISIBLE);
		}
		// The top view event is the screen now current. The old container hears onPageHide only if
		// it is not that same screen, so showing one screen again does not hide it.
		IViewEvent top = proxy.getCurrViewEvent().getTopViewEvent();
		if (shownContainer != null && shownContainer != top) {
			shownContainer.onPageHide();
		}
		// Only a perspective screen whose parent view is the one being shown is recorded; anything
		// else clears the record.
		shownContainer = top instanceof IPerspectiveContainer && top.getParentView() == view ? (IPerspectiveContainer) top : null;
		// a perspective screen shows the map through its transparent parts
		page.setBackgroundColor(shownContainer != null ? Color.TRANSPARENT : Color.WHITE);
		if (shownContainer != null) {
			shownContainer.onPageShow();
		}
	}

	/** Hides the voice screen's area. */
	public static void hideView(IActivityProxy proxy) {
		// The area is hidden and emptied, so the voice view in it is released as well as hidden.
		View area = proxy.findViewById(R.id.auto_voice_area);
		area.setVisibility(View.GONE);
		((ViewGroup) area).removeAllViews();
	}

	/** 850 → "850m", 12345 → "12.3km" (EN). */
	public static String formatDistance(int metres, DistanceUnit unit) {
		boolean en = unit == DistanceUnit.EN;
		// Below 1000 gives whole metres, otherwise km with one decimal: 999 gives "999m" and 1000
		// gives "1.0km". Locale.US keeps the decimal point a dot whatever the device language.
		if (metres < 1000) {
			return metres + (en ? "m" : "米");
		}
		return String.format(Locale.US, "%.1f", metres / 1000f) + (en ? "km" : "公里");
	}

	/** The direction and distance of point from my position, e.g. "东北1.2km". */
	public static String describeDirectionAndDistanceByMyLocation(Point point, DistanceUnit unit) {
		Point me = NaviApplication.getInstance().getMyPosPoi().getPoint();
		// Map coordinates are 1/100000 degree. The east offset is shrunk by the cosine of the mean
		// latitude (sum / 200000 degrees) so that east and north steps share one scale.
		double dx = (point.x - me.x) * Math.cos(Math.toRadians((me.y + point.y) / 200000.0));
		// atan2(east, north) gives the bearing clockwise from north. Adding 360 and taking % 360
		// brings it into 0..360, rounding after /45 picks the nearest sector, and % 8 folds 360
		// back to north. For example, 45° gives 1 (东北), and 350° gives 7.78, which rounds to 8 and
		// folds to 0 (北).
		int dir = (int) Math.round((Math.toDegrees(Math.atan2(dx, point.y - me.y)) + 360) % 360 / 45) % 8;
		return DIRECTIONS[dir] + formatDistance(distance(me, point), unit);
	}

	/** The distance in metres between two map points (x lon, y lat, in 1/100000 degree). */
	private static int distance(Point a, Point b) {
		// Flat-earth approximation: the east degrees are scaled by the cosine of the mean
		// latitude, the straight-line length in degrees is taken, and that is multiplied by 111195
		// metres per degree. Casting to int truncates, so 0.01° due north gives 1111.
		double dx = (b.x - a.x) / 100000.0 * Math.cos(Math.toRadians((a.y + b.y) / 200000.0));
		double dy = (b.y - a.y) / 100000.0;
		return (int) (Math.sqrt(dx * dx + dy * dy) * 111195);
	}

	public static MapController getMapController() {
		return NaviManager.getNaviManager().getNaviMapView().getController();
	}

	public static void showSoftKeyword(Context context, EditText edit) {
		// The field must hold focus for showSoftInput to open the keyboard on it.
		edit.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit, 0);
	}

	public static void hideSoftKeyword(Context context, View view) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean readSharedBoolean(Context context, String name, boolean defaultValue) {
		return InitPreferenceUtil.readSharedBoolean(context, name, defaultValue);
	}

	/** The area the screens are shown in, over the map. */
	public static View getLayoutParent(IActivityProxy proxy) {
		return proxy.findViewById(R.id.page_area);
	}
}
