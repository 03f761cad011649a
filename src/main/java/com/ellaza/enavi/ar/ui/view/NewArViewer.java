/*
 * Shows the AR navigation panel: speed gauge, GPS icon, next turn and road, distance to the turn,
 * arrival time and remaining distance. setNaviSessionEvent receives session events by integer
 * code. Code 3 enters navi mode and fills time and length from the first route, and code 8
 * refreshes every field from NaviSessionData. Outside navi mode, updateSpeed drives the gauge. In
 * navi mode, tracking data drives it instead. resetView zeros the text and hides the navigation
 * panels, and exitNavigation uses it to leave navi mode. Speeds are scaled by 3600/1000 and
 * rounded, and times are split into hours and minutes of seconds.
 */
package com.ellaza.enavi.ar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.ui.manager.GpsManager;
import com.ellaza.enavi.ar.ui.widget.ColorArcProgressBar;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.navi.Eta;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;

public class NewArViewer extends RelativeLayout {

	private static final String TAG = "ArDev";
	/**
	 * Seconds per hour and per minute, used to split remaining times given in seconds.
	 */
	private static final int HOUR = 60 * 60;
	private static final int MINUTE = 60;

	private Context mContext;

	private RelativeLayout mRootView;
	private LinearLayout time_layout;
	private FrameLayout waringLayout;
	private ImageView waringImg;
	private TextView arrive_time_h;
	private TextView arrive_time_h_unit;
	private TextView arrive_time_min;
	private TextView arrive_time_min_unit;
	private LinearLayout remain_layout;
	private TextView remain_text;
	private TextView remain_unit;
	private RelativeLayout top_layout;
	private ImageView turn_icon;
	private TextView next_road;
	private TextView distance;
	private TextView distance_unit;

	private ColorArcProgressBar speed_bar;
	private ImageView mGpsIcon;

	/**
	 * Last road name shown, so next_road is rewritten only when the name changes. It is empty
	 * whenever no turn is active.
	 */
	private String preNextRoadName = "";
	/**
	 * Source of the remaining time shown during tracking. Its value is read instead of a time from
	 * NaviSessionData.
	 */
	private Eta mEta;
	/**
	 * Latest raw speed, kept even in navi mode so the GPS-lost callback can redraw the gauge from
	 * it.
	 */
	private float sv = 0;
	private boolean mInNaviMode = false;

	public NewArViewer(Context context) {
		this(context, null);
	}

	public NewArViewer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initView must run first, because setListener and initData both use the views it looks up.
	 */
	public NewArViewer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
		setListener();
		initData();
	}

	private void initData() {
		resetView();
		setGpsIcon();
	}

	private void initView() {
		// Inflated without a parent, then added as the only child by addView below.
		mRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.new_ar_view,
				null);
		time_layout = (LinearLayout) mRootView.findViewById(R.id.time_layout);
		waringLayout = (FrameLayout) mRootView.findViewById(R.id.new_ar_waringinfo);
		waringImg = (ImageView) mRootView.findViewById(R.id.new_ar_waringinfo_img);
		arrive_time_h = (TextView) mRootView.findViewById(R.id.arrive_time_h);
		arrive_time_h_unit = (TextView) mRootView.findViewById(R.id.arrive_time_h_unit);;
		arrive_time_min = (TextView) mRootView.findViewById(R.id.arrive_time_m);
		arrive_time_min_unit = (TextView) mRootView.findViewById(R.id.arrive_time_m_unit);
		remain_layout = (LinearLayout) mRootView.findViewById(R.id.remain_layout);
		remain_text = (TextView) mRootView.findViewById(R.id.remain_text);
		remain_unit = (TextView) mRootView.findViewById(R.id.remain_unit);;
		top_layout = (RelativeLayout) mRootView.findViewById(R.id.top_layout);
		turn_icon = (ImageView) mRootView.findViewById(R.id.turn_icon);
		next_road = (TextView) mRootView.findViewById(R.id.next_road);
		distance = (TextView) mRootView.findViewById(R.id.distance);
		distance_unit = (TextView) mRootView.findViewById(R.id.distance_unit);
		speed_bar = (ColorArcProgressBar) mRootView.findViewById(R.id.speed_bar);
		mGpsIcon = (ImageView) mRootView.findViewById(R.id.gps_icon);

		mEta = new Eta();
		addView(mRootView);
	}

	private void setListener() {
		GpsManager.getInstance().addGpsLostListener(new GpsManager.GpsLostListener() {
			@Override
			public void onLostStar(boolean isFiltedGpsInfo) {
				if (isFiltedGpsInfo) {
					// Speeds below 5 show as 0. At sv = 10, 10 * 3600 / 1000 = 36.0, and adding
					// 0.5 then truncating gives 36.
					if (sv < 5) {
						speed_bar.setCurrentValues(0);
					} else {
						float speed = sv * 60 * 60 / 1000;
						speed_bar.setCurrentValues((int) (speed + 0.5f));
					}
					mGpsIcon.setBackgroundResource(R.drawable.ar_nogps_icon);
				} else {
					mGpsIcon.setBackgroundResource(R.drawable.ar_gps_icon);
				}
			}
		});
	}

	private void setGpsIcon() {
		// Sets the starting icon from whether the provider is enabled, before any GPS-lost
		// callback arrives.
		if (!GpsManager.getInstance().isProviderEnabled()) {
			mGpsIcon.setBackgroundResource(R.drawable.ar_nogps_icon);
		} else {
			mGpsIcon.setBackgroundResource(R.drawable.ar_gps_icon);
		}
	}

	public void endAR() {
	}

	private void startSimulationNavi() {
	}

	/**
	 * Setting the flag stops updateSpeed from touching the gauge, so tracking data alone drives
	 * it.
	 */
	public void startNavigation() {
		time_layout.setVisibility(View.VISIBLE);
		remain_layout.setVisibility(View.VISIBLE);
		top_layout.setVisibility(View.VISIBLE);
		mInNaviMode = true;
	}

	protected void exitNavigation() {
		resetView();
		mInNaviMode = false;
	}

	private void endSimulationNavi() {
	}

	/**
	 * Leaves mInNaviMode as it is, so callers change that flag themselves.
	 */
	public void resetView() {
		speed_bar.setCurrentValues(0);
		arrive_time_h.setText("0");
		arrive_time_min.setText("0");
		time_layout.setVisibility(View.GONE);
		remain_text.setText("0");
		remain_unit.setText("m");
		remain_layout.setVisibility(View.GONE);
		turn_icon.setBackgroundDrawable(null);
		next_road.setText("");
		preNextRoadName = "";
		distance.setText("");
		distance_unit.setText("");
		top_layout.setVisibility(View.GONE);

	}
	
	public void updateSpeed(float speed){
		this.sv = speed;
		// In navi mode the speed is stored but not drawn, since updateNSdata draws it.
		if(mInNaviMode){
			return;
		}
		// Rounds to the nearest whole value. For example, 12.5 gives 45.0, plus 0.5 is 45.5, which
		// truncates to 45.
		float km = this.sv * 60 * 60 / 1000;
		speed_bar.setCurrentValues((int) (km + 0.5f));
	}

	private void updateNSdata(NaviSessionData mData) {
		// 车速
		{
			sv = mData.speed;
			float km = mData.speed * 60 * 60 / 1000;
			speed_bar.setCurrentValues((int) (km + 0.5f));
		}
		// 下一路及转向图标
		turn_icon.setBackgroundResource(getTurnIcon(mData.turnIcon));
		// The road name shows only while a turn code is present. A code of 0 clears the text.
		if (mData.turnIcon != 0) {
			if (!preNextRoadName.equals(mData.nextRoadName)) {
				next_road.setText(mData.nextRoadName);
			}
		} else {
			next_road.setText("");
		}
		preNextRoadName = mData.turnIcon != 0 ? mData.nextRoadName : "";

		// 到下一转弯距离
		if (mData.turnIconDistance >= 1000) {
			distance.setText(distance2StringNoUnit(mData.turnIconDistance));
			distance_unit.setText("公里");
		} else if (mData.turnIconDistance <= 1) {
			distance.setText("现在");
			distance_unit.setText("");
		} else {
			distance.setText("" + mData.turnIconDistance);
			distance_unit.setText("米");
		}

		// 到达时间
		int remainingTime =  mEta.getRemainingTime();
		// Under an hour, the hour text and its unit are hidden. At 5400 s the display shows 1 hour
		// and 30 minutes.
		if (getArriveHour(remainingTime) > 0) {
			arrive_time_h.setVisibility(View.VISIBLE);
			arrive_time_h_unit.setVisibility(View.VISIBLE);
			arrive_time_h.setText(getArriveHour(remainingTime) + "");
		} else {
			arrive_time_h.setVisibility(View.GONE);
			arrive_time_h_unit.setVisibility(View.GONE);
			arrive_time_h.setText("0");
		}
		// A minute part of 0 or 1 shows 小于1. For example, 3700 s gives 1 hour with 小于1 minutes.
		if (getArriveMin(remainingTime) > 1) {
			arrive_time_min.setText(getArriveMin(remainingTime) + "");
		} else {
			arrive_time_min.setText("小于1");
		}

		// 剩余距离
		int dist = mData.routeLength - mData.travelledDistance;
		String str = distance2StringNoUnit(dist);
		if (dist >= 1000) {
			remain_text.setText(str);
			remain_unit.setText("公里");
		} else if (dist <= 1) {
			remain_text.setText("到达");
			remain_unit.setText("");
		} else {
			remain_text.setText(dist + "");
			remain_unit.setText("米");
		}
	}



	private int  getArriveHour(int remainingTime) {
		// Integer division drops the rest. 3725 s gives 1 hour.
		return remainingTime / HOUR;
	}

	private int getArriveMin(int remainingTime) {
		// Minutes within the current hour, with seconds dropped. 3725 s gives 125 % 3600 / 60,
		// which is 2.
		return (remainingTime % HOUR) / MINUTE;
	}

	protected void onResume() {
	}

	protected void onPause() {

	}
	
	protected void onDestroy(){

	}

	/**
	 * Every code is logged by name. Only 3, 8, 16 and 17 act, and other codes, including unknown
	 * ones, are ignored.
	 */
	protected void setNaviSessionEvent(int what, Object arg1) {
		// 事件
		switch (what) {
		case 9:
			Log.d(TAG, "--routing");
			break;
		case 3:
			Log.d(TAG, "--routeComplete");
			startNavigation();
			
			// For code 3, arg1 is cast to RouteCollection. A null collection skips the time and
			// length setup, but navi mode is already on.
			RouteCollection mRouteCollection = (RouteCollection) arg1;
			if (mRouteCollection != null) {
				getRouteLengthAndTime(mRouteCollection.routes[0]);
			}
			
			
			break;
		case 5:
			Log.d(TAG, "--routeFailed");
			break;
		case 2:
			Log.d(TAG, "--rerouteStarted");
			break;
		case 4:
			Log.d(TAG, "--rerouteComplete");
			break;
		case 6:
			Log.d(TAG, "--rerouteFailed");
			break;
		case 1:
			Log.d(TAG, "--routeStarted");
			break;
		case 10:
			Log.d(TAG, "--routeCancelled");
			break;
		case 11:
			Log.d(TAG, "--rerouteCancelled");
			break;
		case 12:
			Log.d(TAG, "--manualStartStateBegin");
			break;
		case 13:
			Log.d(TAG, "--manualStartStateEnd");
			break;
		case 14:
			Log.d(TAG, "--newRouteTaken");
			break;
		case 7:
			Log.d(TAG, "--destArrived");
			break;
		case 15:
			Log.d(TAG, "--needsReroute");
			break;
		case 8:
			Log.d(TAG, "--tracking");
			// 更新数据
			updateNSdata((NaviSessionData) arg1);
			break;
		case 16:
			Log.d(TAG, "--simNaviBegin");
			startSimulationNavi();
			break;
		case 17:
			Log.d(TAG, "--simNaviEnd");
			endSimulationNavi();
			break;
		case 18:
			Log.d(TAG, "--cameraAuthFailed");
			break;
		case 19:
			Log.d(TAG, "--wayPointArrived");
			break;
		default:
			break;
		}

	}

	/**
	 * Fills the arrival time and remaining distance from the route's whole estimated time and
	 * length. It uses the same hour, minute and distance bands as updateNSdata.
	 */
	public void getRouteLengthAndTime(RouteBase route) {

		if (route != null) {
			int time = route.getEstimatedTime();
			int length = route.getLength();


			if (getArriveHour(time) > 0) {
				arrive_time_h.setVisibility(View.VISIBLE);
				arrive_time_h_unit.setVisibility(View.VISIBLE);
				arrive_time_h.setText(getArriveHour(time) + "");
			} else {
				arrive_time_h.setVisibility(View.GONE);
				arrive_time_h_unit.setVisibility(View.GONE);
				arrive_time_h.setText("0");
			}
			if (getArriveMin(time) > 1) {
				arrive_time_min.setText(getArriveMin(time) + "");
			} else {
				arrive_time_min.setText("小于1");
			}


			String str = distance2StringNoUnit(length);
			if (length >= 1000) {
				remain_text.setText(str);
				remain_unit.setText("公里");
			} else if (length <= 1) {
				remain_text.setText("到达");
				remain_unit.setText("");
			} else {
				remain_text.setText(length + "");
				remain_unit.setText("米");
			}
		}

	}

	private static String distance2StringNoUnit(int distance) {
		// Returns only the distanceString field, which the callers pair with their own unit text.
		return NaviCoreUtil.distance2String(distance, 0, true).distanceString;
	}

	/**
	 * Maps a turn code to a drawable. Codes 0, 31 and 41, and any code without a case such as 42
	 * or 49 to 52, give navi_big_start. Code 1 gives the end icon.
	 */
	private static int getResourceId(int turnIcon) {
		int id;
		switch (turnIcon) {
		case 0:
			id = R.drawable.navi_big_start;
			break;
		case 1:
			id = R.drawable.navi_big_end;
			break;
		case 2:
			id = R.drawable.navi_big_turn_icons2;
			break;
		case 3:
			id = R.drawable.navi_big_turn_icons3;
			break;
		case 4:
			id = R.drawable.navi_big_turn_icons4;
			break;
		case 5:
			id = R.drawable.navi_big_turn_icons5;
			break;
		case 6:
			id = R.drawable.navi_big_turn_icons6;
			break;
		case 7:
			id = R.drawable.navi_big_turn_icons7;
			break;
		case 8:
			id = R.drawable.navi_big_turn_icons8;
			break;
		case 9:
			id = R.drawable.navi_big_turn_icons9;
			break;
		case 10:
			id = R.drawable.navi_big_turn_icons10;
			break;
		case 11:
			id = R.drawable.navi_big_turn_icons11;
			break;
		case 12:
			id = R.drawable.navi_big_turn_icons12;
			break;
		case 13:
			id = R.drawable.navi_big_turn_icons13;
			break;
		case 14:
			id = R.drawable.navi_big_turn_icons14;
			break;
		case 15:
			id = R.drawable.navi_big_turn_icons15;
			break;
		case 16:
			id = R.drawable.navi_big_turn_icons16;
			break;
		case 17:
			id = R.drawable.navi_big_turn_icons17;
			break;
		case 18:
			id = R.drawable.navi_big_turn_icons18;
			break;
		case 19:
			id = R.drawable.navi_big_turn_icons19;
			break;
		case 20:
			id = R.drawable.navi_big_turn_icons20;
			break;
		case 21:
			id = R.drawable.navi_big_turn_icons21;
			break;
		case 22:
			id = R.drawable.navi_big_turn_icons22;
			break;
		case 23:
			id = R.drawable.navi_big_turn_icons23;
			break;
		case 24:
			id = R.drawable.navi_big_turn_icons24;
			break;
		case 25:
			id = R.drawable.navi_big_turn_icons25;
			break;
		case 26:
			id = R.drawable.navi_big_turn_icons26;
			break;
		case 27:
			id = R.drawable.navi_big_turn_icons27;
			break;
		case 28:
			id = R.drawable.navi_big_turn_icons28;
			break;
		case 29:
			id = R.drawable.navi_big_turn_icons29;
			break;
		case 30:
			id = R.drawable.navi_big_turn_icons30;
			break;
		case 31:
			id = R.drawable.navi_big_start;
			break;
		case 32:
			id = R.drawable.navi_big_turn_icons32;
			break;
		case 33:
			id = R.drawable.navi_big_turn_icons33;
			break;
		case 34:
			id = R.drawable.navi_big_turn_icons34;
			break;
		case 35:
			id = R.drawable.navi_big_turn_icons35;
			break;
		case 36:
			id = R.drawable.navi_big_turn_icons36;
			break;
		case 37:
			id = R.drawable.navi_big_turn_icons37;
			break;
		case 38:
			id = R.drawable.navi_big_turn_icons38;
			break;
		case 39:
			id = R.drawable.navi_big_turn_icons39;
			break;
		case 40:
			id = R.drawable.navi_big_turn_icons40;
			break;
		case 41:
			id = R.drawable.navi_big_start;
			break;
		case 43:
			id = R.drawable.navi_big_turn_icons43;
			break;
		case 44:
			id = R.drawable.navi_big_turn_icons44;
			break;
		case 45:
			id = R.drawable.navi_big_turn_icons45;
			break;
		case 46:
			id = R.drawable.navi_big_turn_icons46;
			break;
		case 47:
			id = R.drawable.navi_big_turn_icons47;
			break;
		case 48:
			id = R.drawable.navi_big_turn_icons48;
			break;
		case 1002:
			id = R.drawable.navi_big_turn_icons1002;
			break;
		case 1004:
			id = R.drawable.navi_big_turn_icons1004;
			break;
		case 1007:
			id = R.drawable.navi_big_turn_icons1007;
			break;
		case 1012:
			id = R.drawable.navi_big_turn_icons1012;
			break;
		case 1013:
			id = R.drawable.navi_big_turn_icons1013;
			break;
		case 1014:
			id = R.drawable.navi_big_turn_icons1014;
			break;
		case 1015:
			id = R.drawable.navi_big_turn_icons1015;
			break;
		case 1016:
			id = R.drawable.navi_big_turn_icons1016;
			break;
		case 1017:
			id = R.drawable.navi_big_turn_icons1017;
			break;
		case 1018:
			id = R.drawable.navi_big_turn_icons1018;
			break;
		case 1019:
			id = R.drawable.navi_big_turn_icons1019;
			break;
		case 1020:
			id = R.drawable.navi_big_turn_icons1020;
			break;
		default:
			id = R.drawable.navi_big_start;
			break;
		}
		return id;
	}

	/**
	 * For example, 1025 minus 1012 gives 13, which selects navi_big_turn_icons13. Code 1004 is
	 * looked up as it is.
	 */
	public int getTurnIcon(int turnIcon){
		// Codes up to 1020 are looked up as they are, and codes above 1020 are shifted down by
		// 1012. Codes without a listed icon fall to the default start icon.
		if (turnIcon <= 52) {
			return getResourceId(turnIcon);
		} else if (turnIcon > 1020) {
			return getResourceId(turnIcon - 1012);
		}
		return getResourceId(turnIcon);
	}
	
	/**
	 * handler is a View visibility value applied to the warning layout. The image is replaced only
	 * when that value is VISIBLE, so other values keep the previous image.
	 */
	protected void onWaringInfo(int handler, int img){
			waringLayout.setVisibility(handler);
		 if(handler == View.VISIBLE){
			 
			 waringImg.setBackground(getResources().getDrawable(img));
			 
 		}
	}
}
