/*
 * Routes each search-module request by action type. 5005 stops the running task stored under the
 * request's task key. 6001 reverse-geocodes a POI's point; when a city comes back, it writes the
 * city into the POI and sends it to this module's own views as 1007. Every other type starts a
 * SearchTask, which runs the search and sends its own reply.
 */
package cn.com.mirarex.android.navidog4x.search.module;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.ig.InverseGeocodeHelper;
import cn.com.mirarex.android.navidog4x.util.ig.InverseGeocodeResult;
import cn.com.mirarex.android.navidog4x.util.ig.OnInverseGeocodeListener;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * The search module's functions: 2001 offline and 2002 online POI searches (types 1 keyword,
 * 2 nearby, 3 category; the page that the request names), 2005/2006 bus station/line searches,
 * 5005 cancels the search of a task key, 6001 finds the city of a POI.
 */
public class SearchModule extends ModuleAbs {
	@Override
	public void doAsynchFunc(FuncPara funcPara) {
		switch (funcPara.actionType) {
		case 5005:
			// A key with no stored task is ignored.
			AsynchTask task = getAsynTask(funcPara.getaTask_key());
			if (task != null) {
				task.stop();
			}
			break;
		case 6001:
			final POIObject poi = (POIObject) funcPara.getObj();
			InverseGeocodeHelper.query(poi.getPoint(), new OnInverseGeocodeListener() {
				@Override
				public void onInverseGeocode(InverseGeocodeResult result) {
					// A lookup that yields no city changes nothing and sends no reply.
					if (result.toCity() != null) {
						poi.setCity(result.toCity());
						ViewPara vp = new ViewPara();
						vp.actionType = 1007;
						vp.setObj(result.toCity());
						ActionControlDispatcher.getInstance().dispatch(tag, tag, vp);
					}
				}
			});
			break;
		default:
			new SearchTask(this, context, funcPara).start();
			break;
		}
	}
}
