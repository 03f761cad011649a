package cn.com.mirarex.android.navidog4x.search.module;

import android.os.Bundle;

import cn.com.mirarex.android.navidog4x.nearby.action.NearbyAction;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.ig.InverseGeocodeHelper;
import cn.com.mirarex.android.navidog4x.util.ig.InverseGeocodeResult;
import cn.com.mirarex.android.navidog4x.util.ig.OnInverseGeocodeListener;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.HashMap;
import java.util.Map;

/**
 * The search module's functions: 2001 offline and 2002 online POI searches (types 1 keyword,
 * 2 nearby, 3 category; 11/12 the next/previous page of the last search of that kind), 2005/2006
 * bus station/line searches, 5005 cancels the search of a task key, 6001 finds the city of a POI.
 */
public class SearchModule extends ModuleAbs {
	/** The last request of each search kind, with the page last asked for. */
	private final Map<Integer, Bundle> lastRequests = new HashMap<Integer, Bundle>();

	@Override
	public void doAsynchFunc(FuncPara funcPara) {
		switch (funcPara.actionType) {
		case 5005:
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

	/**
	 * The request to run: a page request (type 11 next, 12 previous) is the last request of its
	 * kind with the page moved; any other request whose results the result list shows (sent by
	 * the search or nearby screens) becomes the last one.
	 */
	synchronized Bundle request(FuncPara funcPara) {
		Bundle bundle = (Bundle) funcPara.getObj();
		int type = bundle.getInt("type");
		if (type == 11 || type == 12) {
			Bundle last = lastRequests.get(funcPara.actionType);
			if (last == null) {
				return null;
			}
			last.putInt("page_index", last.getInt("page_index") + (type == 11 ? 1 : -1));
			return new Bundle(last);
		}
		ModType src = funcPara.srcTag;
		if (src == null || src.equals(tag) || src.equals(new ModType(NearbyAction.class.getName()))) {
			lastRequests.put(funcPara.actionType, new Bundle(bundle));
		}
		return bundle;
	}
}
