/*
 * Drives the station and bus-line result screen. registerListener binds the view and hooks its
 * actions, and refreshView fills the view from the search Bundle. The inner listener turns taps
 * into actions: bus lines open an external bus app, and stations go to the option module for
 * details or to the map module for display and navigation.
 */
package cn.com.mirarex.android.navidog4x.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.view.widget.ISCHStationAndBusLineView;
import cn.com.mirarex.android.navidog4x.search.view.widget.SCHStationAndBusLineResultView;
import cn.com.mirarex.android.navidog4x.util.ApkInstallUtil;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.search.bus.BusLineObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SCHStationAndBusLineResultView界面事件处理类: the stations (type 7) or bus lines (type 8) of a
 * station / bus-line search.
 */
public class SCHStationAndBusLineResultViewEvent extends SearchViewEventAbs {
	/**
	 * Set by registerListener, which must run before refreshView uses it; SearchViewHandler keeps
	 * that order.
	 */
	private SCHStationAndBusLineResultView mParentView;

	public SCHStationAndBusLineResultViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View v) {
		super.registerListener(v);
		mParentView = (SCHStationAndBusLineResultView) v;
		mParentView.setOnActionListener(new OnViewActionListener());
	}

	@Override
	public void refreshView(int actionType, Object obj) {
		// Only 1003, the first fill sent by SearchViewHandler, is handled; other refreshes, such
		// as 1001 on return, leave the list as it is.
		if (actionType != 1003) {
			return;
		}
		Bundle bundle = (Bundle) ((ViewPara) obj).getObj();
		List<?> data = (List<?>) bundle.getSerializable("data");
		mParentView.setKey(bundle.getString("key"));
		// Type 8 means data holds BusLineObjects and anything else means POIObjects; the array
		// copy throws if the list holds the other kind.
		if (bundle.getInt("type") == 8) {
			mParentView.addBuslinePOIItems(data.toArray(new BusLineObject[0]));
			mParentView.setBusLineView();
		} else {
			mParentView.addStationPOIItems(data.toArray(new POIObject[0]));
			mParentView.setSationListView();
		}
	}

	private class OnViewActionListener implements ISCHStationAndBusLineView.OnActionListener {
		@Override
		public void onBack() {
			keyBack();
		}

		/** A bus line opens in the bus app, or its installation when it is missing. */
		@Override
		public void onChangToDetail(BusLineObject data, int position) {
			try {
				// Any failure to start the activity, such as no app handling this action, is
				// treated as the bus app being missing and starts its installation.
				Intent intent = new Intent("android.Intent.Action.MainActivity.BusLineTabActivity");
				intent.putExtra("line_cityName", data.getCity());
				intent.putExtra("line_lineName", data.getName());
				context.startActivity(intent);
			} catch (Exception e) {
				ApkInstallUtil.installBUS(context);
			}
		}

		@Override
		public void onChangToDetail(POIObject data, int position) {
			ViewPara vp = new ViewPara();
			vp.setActionType(1073741846);
			vp.setObj(data);
			sendActionAndPushHistory(vp, OptionAction.class);
		}

		@Override
		public void onItemToMap(BusLineObject data) {
			// Showing a bus line on the map opens it in the bus app, the same as opening its
			// details.
			onChangToDetail(data, 0);
		}

		@Override
		public void onItemToMap(POIObject data) {
			List<POIObject> poiList = new ArrayList<POIObject>();
			poiList.add(data);
			ViewPara vp = new ViewPara();
			// The station goes to the map as a one-item list inside an object array with 0 and
			// false, and track mode is turned off before the map is shown.
			vp.actionType = 1073742825;
			vp.arg1 = 1004;
			vp.obj = new Object[] { poiList, 0, false };
			((NaviApplication) context.getApplicationContext()).setTrackMode(false);
			sendActionAndPushHistory(vp, MapAction.class);
		}

		@Override
		public void onNavi(POIObject data, int position) {
			ViewPara vp = new ViewPara();
			vp.setActionType(1073742825);
			vp.arg1 = 1002;
			vp.arg2 = 3001;
			vp.setObj(new POIObject[] { data });
			sendActionAndPushHistory(vp, MapAction.class);
		}
	}
}
