/*
 * Runs the nearby search as a request and an answer through the search module. Action 1073741826
 * sends the search module a function request tagged with a fresh task key and keeps the starting
 * parameters. The answer comes back as 3001 and is used only when its arg2 equals that key.
 * Results then go to the search module's 10002 view, while an empty result shows a toast and goes
 * back.
 */
package cn.com.mirarex.android.navidog4x.nearby.view;

import android.os.Bundle;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.action.SearchAction;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.Global;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.List;

/**
 * Shows the nearby screen: 1073741826 (obj = the centre POIObject) searches the POIs within
 * 5 km of the centre, and their list opens on the search result screen (arg1..arg3 passed on);
 * with none found the screen that asked stays.
 */
public class NearbyViewHandler extends ViewHandleAbs {
	/**
	 * Kept from the request so that its arg1 to arg3 can be passed on with the answer.
	 */
	private ViewPara startPara;
	private int taskKey;

	@Override
	public void switchView(IActivityProxy act) {
		ModType search = new ModType(SearchAction.class.getName());
		if (viewPara.actionType == 1073741826) {
			startPara = viewPara;
			POIObject centre = (POIObject) viewPara.getObj();
			// The request asks for an empty keyword, the first page of ten, sort 0, with the
			// centre's city and coordinates.
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			bundle.putString("key", "");
			bundle.putString("city", centre.getCity());
			bundle.putInt("latitude", centre.getLat());
			bundle.putInt("lontitude", centre.getLon());
			bundle.putInt("sort", 0);
			bundle.putInt("page_index", 1);
			bundle.putInt("page_size", 10);
			bundle.putSerializable("nearbypoi", centre);
			FuncPara fp = new FuncPara();
			fp.actionType = 2001;
			taskKey = Global.generateATaskKey();
			fp.setaTask_key(taskKey);
			fp.setObj(bundle);
			ActionControlDispatcher.getInstance().dispatch(tag, search, fp);
		} else if (viewPara.actionType == 3001 && viewPara.arg2 == taskKey) {
			// Answers with another task key, such as arg2 6 when the last request used 7, are
			// ignored as stale; data must be a non-null List.
			if (((List<?>) ((Bundle) viewPara.getObj()).getSerializable("data")).isEmpty()) {
				// nothing found: told as the keyword search tells it, and the asking screen stays
				Toast.makeText(act.getContext(), "查询无结果，请更换搜索词", Toast.LENGTH_SHORT).show();
				((ViewEventAbs) act.getCurrViewEvent().getTopViewEvent()).goBack();
				return;
			}
			ViewPara vp = new ViewPara();
			vp.actionType = 10002;
			vp.arg1 = startPara.arg1;
			vp.arg2 = startPara.arg2;
			vp.arg3 = startPara.arg3;
			vp.setObj(viewPara.getObj());
			ActionControlDispatcher.getInstance().dispatch(tag, search, vp);
		}
	}
}
