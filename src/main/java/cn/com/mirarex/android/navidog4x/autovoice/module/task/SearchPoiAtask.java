/*
 * Runs one POI search for a voice request and reports the result back as a view action. The
 * constructor makes a POISearcherImpl and registers this task as its result listener. doTask reads
 * the search arguments from the Bundle in funcPara and starts the search. onResult wraps whatever
 * the searcher returns in a ViewPara and sends it.
 */
package cn.com.mirarex.android.navidog4x.autovoice.module.task;

import android.content.Context;
import android.os.Bundle;

import cn.com.mirarex.android.navidog4x.autovoice.action.AutoVoiceAction;

import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.search.SearcherListener;
import com.ellaza.android.search.poi.POISearcherImpl;

public class SearchPoiAtask extends SearchBaseAtask implements SearcherListener {

	/**POI查询搜索器*/
	private POISearcherImpl mPoiSearcher;

	/**基础参数*/
	public SearchPoiAtask(final ModuleAbs func, final Context context,
			FuncPara funcPara) {
		super(func, context, funcPara);
		mPoiSearcher = new POISearcherImpl(context);
		mPoiSearcher.setOnResultListener(this);
	}

	@Override
	protected void doTask() {
		// Reads the kw and ct strings and the lat and lon ints. If obj is null, no search starts
		// and onResult is never called.
		Bundle bundle = (Bundle) funcPara.getObj();
		if (bundle != null) {
			// arg1 1 or 2 starts a keyword search and 3 starts a nearby search; any other value
			// starts nothing.
			if(funcPara.arg1 == 1){
				mPoiSearcher.searchPoiByKeyword(bundle.getString("kw"), bundle.getString("ct"), bundle.getInt("lat"), 
						bundle.getInt("lon"), "0", "1", true);
			}else if(funcPara.arg1 == 2){
				mPoiSearcher.searchPoiByKeyword(bundle.getString("kw"), bundle.getString("ct"), bundle.getInt("lat"), 
						bundle.getInt("lon"), "0", "1", true);
			}else if(funcPara.arg1 == 3){
				mPoiSearcher.searchNearPoiByKeyword(bundle.getString("kw"), bundle.getString("ct"), bundle.getInt("lat"), 
						bundle.getInt("lon"), "0", "1", true);
			}
		}
	}

	/**查询结果监听方法*/
	public void onResult(Object data, int resultCode, int extra) {
		ViewPara vp = new ViewPara();
		vp.actionType = AutoVoiceAction.SEARCH_REFRESH_ACTION;
		vp.arg1 = resultCode;
		// arg1 carries the searcher's result code, and arg2 the task key this task was registered
		// under in start(); the extra argument is not passed on.
		vp.arg2 = funcPara.getaTask_key();
		vp.obj = data;
		sendAction(vp);
	}

}
