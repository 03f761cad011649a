/*
 * Keeps the route's end point and way points and draws them as NaviPointView overlays on a layout.
 * Route events from onNaviSessionEvent go to addPoi, which reverse geocodes each destination
 * asynchronously; the callbacks store results through setEndPoint and addWayPoint. Drawing happens
 * on a ViewHandler: startNavigation creates it and posts the first message, and updateUi posts
 * later redraws. Each redraw removes all previously added views and rebuilds them from the current
 * state. Way point access synchronizes on the manager, the same lock the handler holds while
 * iterating.
 */
package com.ellaza.enavi.ar.ui.manager;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.ui.entity.NaviPoint;
import com.ellaza.enavi.ar.ui.util.ReverseGeocoderUtil;
import com.ellaza.enavi.ar.ui.widget.NaviPointView;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RoutePlan;
import com.ellaza.poiquery.ReverseGeocoderDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NaviPointManager {
	
	private static final String TAG = "NaviPointManager";
	
	private Handler handler;
	private Context context;
	private ArrayList<NaviPoint> wayPoints = new ArrayList<NaviPoint>();
	private NaviPoint startPoint;
	private NaviPoint endPoint;
	private RelativeLayout baseView;
	private ArrayList<View> views = new ArrayList<View>();
	/**
	 * Cleared by stopNavigation; on its next message the handler then removes its views instead of
	 * drawing.
	 */
	private boolean navigation = false;
	
	public static NaviPointManager getInstance() {
		return Singeleon.INSTANCE;
	}
	
	public void startNavigation(Context context,RelativeLayout baseView) {
		this.context = context;
		this.baseView = baseView;
		navigation = true;
		com.ellaza.enavi.ar.log.Log.i("NaviPointManager", "startNavigation ,startHandler");
		startHandler();
	}
	
	private static final class Singeleon {
		private static final NaviPointManager INSTANCE = new NaviPointManager();
	}

	/**
	 * The handler is created only once and copies the context at construction. Later
	 * startNavigation calls change the layout it draws into, but not the context used to build new
	 * views.
	 */
	private void startHandler() {
		if (handler == null) {
			handler = new ViewHandler(this);
		} 
		handler.sendEmptyMessage(0);
	}
	
	public void updateUi() {
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	public void setStartPoint(NaviPoint point) {
		com.ellaza.enavi.ar.log.Log.i(TAG, "setStartPoint point=" + point.getName());
		this.startPoint = point;
	}
	
	/**
	 * Replaces the contents rather than appending: the list is cleared first.
	 */
	public synchronized void addWayPoints(ArrayList<NaviPoint> list) {
		wayPoints.clear();
		wayPoints.addAll(list);
	}
	
	public synchronized void removeAllWayPoint() {
		wayPoints.clear();
	}

	public synchronized void addWayPoint(NaviPoint point) {
		com.ellaza.enavi.ar.log.Log.i(TAG, "addWayPoint point=" + point.getName());
		this.wayPoints.add(point);
	}
	
	public synchronized void removeWayPoint(int index) {
		com.ellaza.enavi.ar.log.Log.i(TAG, "removeWayPoint index=" + index);
		// Needs startNavigation to have run, because locking on a null handler throws
		// NullPointerException. An index at or past the list size is ignored.
		synchronized (handler) {
			if (index < wayPoints.size()) {
				wayPoints.remove(index);
				com.ellaza.enavi.ar.log.Log.i(TAG, "removeWayPoint wayPoints.remove");
			}
		}
	}
	
	public void setEndPoint(NaviPoint point) {
		com.ellaza.enavi.ar.log.Log.i(TAG, "setEndPoint point=" + point.getName());
		this.endPoint = point;
	}
	
	public void stopNavigation() {
		navigation = false;
	}
	
	/**
	 * Event 3 uses only the first route of the collection, and none if num is 0. Event 4 passes
	 * its RouteBase directly.
	 */
	public void onNaviSessionEvent(int event, Object data) {
		RouteBase routeBase;
		switch (event) {
		// route complete
		case 3:
			RouteCollection collection = (RouteCollection) data;
			Log.i(TAG, "onNaviSessionEvent routeComplete collection.num=" + collection.num);
			if (collection.num > 0) {
				addPoi(collection.routes[0]);
			}
			break;
		// reroute complete
		case 4:
			Log.i(TAG, "onNaviSessionEvent rerouteComplete");
			routeBase = (RouteBase) data;
			addPoi(routeBase);
			break;
		default:
			break;
		}
	}

	private void addPoi(RouteBase routeBase) {
		if (routeBase == null) {
			Log.i(TAG, "routeBase==null");
			return;
		}
		RoutePlan plan = routeBase.getPlan();
		int destinationCount = plan.getDestinationNum();
		Log.i(TAG, "addPoi routeBase.getPlan().getDestinationNum()=" + destinationCount);
		// Destination index 0 is treated as the start and never geocoded, and the last index
		// becomes the end point. With fewer than two destinations nothing changes, so old points
		// stay in place.
		if (destinationCount < 2) {
			Log.i(TAG, "addPoi destinationNum < 2, return.");
			return;
		}
		PoiFavorite favorite = plan.getDestination(destinationCount - 1);
		final Point point = new Point(favorite.pos);
		new ReverseGeocoderUtil().getGeocoding(new ReverseGeocoderUtil.ReverseGeocoderCallBack() {
			@Override
			public void onReverseGeocoderCallBack(Object reverseGeocoderDetail, int errorType) {
				// Status 200 with a non-null detail counts as success. The point becomes both
				// position and display position, with an empty phone number.
				if (errorType == 200 && reverseGeocoderDetail != null) {
					ReverseGeocoderDetail detail = 
							(ReverseGeocoderDetail) reverseGeocoderDetail;
					NaviPoint endPoint = new NaviPoint(detail.poiName, null, null, "", point, point);
					NaviPointManager.this.setEndPoint(endPoint);
				} else {
					Log.i(TAG, "getGeocoding callback error point=" + point.toString());
				}
			}
		}, point, true);
		// With five destinations, indexes 1 to 3 are queried as way points. With two, only the end
		// point is queried and the way point list is emptied.
		if (destinationCount == 2) {
			Log.i(TAG, "addPoi destinationNum == 2, no way point.");
			removeAllWayPoint();
			return;
		}
		// With exactly two destinations this is never reached; the list is cleared above instead.
		// Otherwise the list is cleared and refilled in the order the callbacks finish.
		removeAllWayPoint();
		for (int i = 1; i < destinationCount - 1; i++) {
			PoiFavorite favorite1 = plan.getDestination(i);
			final Point point1 = new Point(favorite1.pos);
			new ReverseGeocoderUtil().getGeocoding(new ReverseGeocoderUtil.ReverseGeocoderCallBack() {
				@Override
				public void onReverseGeocoderCallBack(Object reverseGeocoderDetail, int errorType) {
					if (errorType == 200 && reverseGeocoderDetail != null) {
						ReverseGeocoderDetail detail = 
								(ReverseGeocoderDetail) reverseGeocoderDetail;
						NaviPoint wayPoint = new NaviPoint(detail.poiName, null, null, "", 
								point1, point1);
						NaviPointManager.this.addWayPoint(wayPoint);
					} else {
						Log.i(TAG, "getGeocoding error point=" + point1.toString());
					}
				}
			}, point1, true);
		}
	}
	
	private static class ViewHandler extends Handler {
		private WeakReference<NaviPointManager> reference;
		private Context context;
		private long lastTimestamp;
		private ViewHandler(NaviPointManager opointManager) {
			reference = new WeakReference<NaviPointManager>(opointManager);
			context = reference.get().context;
		}
		@Override
		public void handleMessage(Message msg) {
			if (reference.get() != null && !reference.get().navigation) {
				Log.i(TAG, "Parameter navigation is false, return.");
				removeAllView();
				return;
			}
			if (reference.get() == null) {
				Log.i(TAG, "handleMessage reference.get() == null, return.");
				removeAllView();
				return;
			}
			// views are rebuilt at most every 2 seconds
			if (System.currentTimeMillis() - lastTimestamp < 2000) {
				return;
			}
			removeAllView();
			if (reference.get().endPoint != null) {
				Log.i(TAG, "add endPoint view point=" + reference.get().endPoint.getName());
				NaviPointView endView = new NaviPointView(context, reference.get().baseView);
				endView.setEndPoint(true);
				endView.setPoint(reference.get().endPoint);
				endView.build();
				reference.get().views.add(endView);
			}
			
			// This lock is the same monitor the synchronized way point methods use, so callbacks
			// that add points cannot modify the list during this loop.
			synchronized (reference.get()) {
				for (NaviPoint point : reference.get().wayPoints) {
					Log.i(TAG, "add wayPoint view point=" + point.getName());
					NaviPointView view = new NaviPointView(context, reference.get().baseView);
					view.setPoint(point);
					view.wayPointSize(reference.get().wayPoints.size());
					// indexOf returns the first equal element, and NaviPoint does not override
					// equals, so this is the position of this exact object.
					view.setIndex(reference.get().wayPoints.indexOf(point));
					view.build();
					reference.get().views.add(view);
				}
			}
			
			lastTimestamp = System.currentTimeMillis();
		}
		private void removeAllView() {
			for (View view : reference.get().views) {
				reference.get().baseView.removeView(view);
			}
			reference.get().views.clear();
		}
	}
}
