package cn.com.mirarex.android.navidog4x.map.view;

import android.app.Dialog;
import android.view.View;

import cn.com.mirarex.android.navidog4x.Configs;
import cn.com.mirarex.android.navidog4x.MapViewActivity;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.NaviMapView;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/** The map home: the map, and the root of every other screen's view event. */
public class MapViewEvent extends ViewEventAbs {

	public MapViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		NaviMapView mapView = view.findViewById(R.id.map_view);
		mapView.setListener(((MapViewActivity) context)::onInitialized);
		NaviManager.getNaviManager().setMapViewEvent(this, mapView);
		Configs.mapViewEvent = this;
	}

	/** A navigation view event sent through NaviManager. */
	public void onNaviViewEvent(int event) {
	}

	/** Shows the push message waiting for the map home. */
	public void showPushView() {
	}

	/** Back on the map home leaves the app. */
	@Override
	public boolean keyBack() {
		MapViewActivity activity = (MapViewActivity) context;
		activity.setPassFlag();
		activity.onBackPressed();
		return true;
	}

	@Override
	public void ModuleEvent(ActPara para) {
	}

	@Override
	public void registerListener(Dialog dialog) {
	}

	@Override
	public Object storeUIData() {
		return null;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void doRefreshView(ViewPara para) {
	}
}
