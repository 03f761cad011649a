/*
 * Looks up the shortcut's saved POI by the intent's name extra and brings the map to the front.
 * startActivity does not run the map synchronously, so the navigation request is sent only when a
 * map view event already existed; otherwise the map just opens. The activity finishes at once and
 * shows nothing itself.
 */
package cn.com.mirarex.android.navidog4x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;

import com.ellaza.android.framework.struct.ViewPara;

/**
 * 桌面“导航到”快捷方式的入口（action com.ellaza.android.mapbarmap.navishortcut，extra name）：
 * 打开地图；地图已运行时直接开始导航到快捷方式保存的POI
 */
public class OutCallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		POIObject poi = FavoriteProviderUtil.queryShortCut(this, getIntent().getStringExtra("name"));
		Intent map = new Intent(this, MapViewActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a MapViewActivity already on top of its task instead of
		// creating a second one.
		map.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(map);
		NaviManager naviManager = NaviManager.getNaviManager();
		if (poi != null && naviManager != null && naviManager.getMapViewEvent() != null) {
			// the same request as "开始导航" on the POI detail page
			ViewPara vp = new ViewPara();
			vp.actionType = 1073742825;
			vp.arg1 = 1002;
			vp.arg2 = 3001;
			vp.obj = new POIObject[] { poi };
			naviManager.getMapViewEvent().sendActionAndPushHistory(vp, MapAction.class);
		}
		finish();
	}
}
