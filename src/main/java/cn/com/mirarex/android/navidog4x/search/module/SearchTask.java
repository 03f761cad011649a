/*
 * Carries out one search request from SearchModule. doTask reads the request Bundle and calls
 * SearchPOI's bus or POI search. The shared listener hands whatever comes back to reply, which
 * writes it into the same Bundle, sends it on and then stops the task.
 */
package cn.com.mirarex.android.navidog4x.search.module;

import android.content.Context;
import android.os.Bundle;

import cn.com.mirarex.android.navidog4x.search.action.SearchAction;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.search.poi.POISearchResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One search of the search module. Its reply carries the request's keys and the result (result
 * 200 or an error code, page_index, page_count, total_count, data) with arg2 = the task key: to
 * the search screens as 1000 (POIs), 1004 (stations), 1005 (bus lines), or to another module that
 * asked as 3001 (offline) / 3002 (online) with its arg1. A stopped task sends nothing.
 */
public class SearchTask extends AsynchTask {

	public SearchTask(SearchModule func, Context context, FuncPara funcPara) {
		super(func, context, funcPara);
	}

	@Override
	protected void doTask() {
		// Reads type, key, city, poi_type_code, latitude, lontitude, sort, page_index (default 1)
		// and page_size (default 10).
		final Bundle req = (Bundle) funcPara.getObj();
		final int type = req.getInt("type");
		SearchPOI.onActionListener l = new SearchPOI.onActionListener() {
			@Override
			public void onResult(Object obj, int tag) {
				if (obj instanceof POISearchResult) {
					POISearchResult r = (POISearchResult) obj;
					req.putInt("page_index", r.getPageIndex());
					req.putInt("page_count", r.getPageCount());
					req.putInt("total_count", r.getTotalCount());
					// Paging figures are copied first; for example, page 2 of 5 with 43 hits gives
					// page_index 2, page_count 5, total_count 43.
					reply(req, 200, new ArrayList<Object>(SearchPOI.getInstance(context).transPoiList(r.getList(), r.isOffline())));
				} else {
					// Bus searches arrive here with a list; null becomes result 500 with an empty
					// data list.
					reply(req, obj == null ? 500 : 200, (ArrayList<?>) obj);
				}
			}
		};
		if (funcPara.actionType == 2005 || funcPara.actionType == 2006) {
			SearchPOI.getInstance(context).searchBus(type, req.getString("key"), req.getString("city"), l);
		} else {
			// Type 2 searches within 5000 m and every other type anywhere; action 2001 selects
			// offline, any other action online.
			SearchPOI.getInstance(context).search(type, req.getString("key"), req.getString("poi_type_code"),
					req.getString("city"), req.getInt("latitude"), req.getInt("lontitude"), type == 2 ? 5000 : 0,
					req.getInt("sort"), req.getInt("page_index", 1), req.getInt("page_size", 10),
					funcPara.actionType == 2001, l);
		}
	}

	private void reply(Bundle bundle, int result, ArrayList<?> data) {
		// Only the task still stored under its key may reply, so a task that has been stopped or
		// replaced sends nothing.
		if (func.getAsynTask(funcPara.getaTask_key()) != this) {
			return;
		}
		bundle.putInt("result", result);
		bundle.putSerializable("data", data == null ? new ArrayList<Object>() : (Serializable) data);
		ViewPara vp = new ViewPara();
		vp.arg1 = funcPara.arg1;
		vp.arg2 = funcPara.getaTask_key();
		vp.setObj(bundle);
		ModType self = new ModType(SearchAction.class.getName());
		// No source, or this module as source, means the search screens asked: 2005 maps to 1004,
		// 2006 to 1005, and the rest to 1000.
		if (funcPara.srcTag == null || funcPara.srcTag.equals(self)) {
			vp.actionType = funcPara.actionType == 2005 ? 1004 : funcPara.actionType == 2006 ? 1005 : 1000;
			sendAction(vp);
		} else {
			vp.actionType = funcPara.actionType == 2001 ? 3001 : 3002;
			ActionControlDispatcher.getInstance().dispatch(self, funcPara.srcTag, vp);
		}
		stop();
	}
}
