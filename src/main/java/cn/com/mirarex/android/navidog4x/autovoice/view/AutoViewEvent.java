/*
 * Opens a VoiceInput dialog on tap and turns the recognised text into a POI search request with a
 * type, keyword, city and my coordinates. It then lists the reply's names with their distances.
 * Each request gets a fresh task key, and replies carrying another key are ignored, so only the
 * newest search is shown.
 */
package cn.com.mirarex.android.navidog4x.autovoice.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.autovoice.action.AutoVoiceAction;
import cn.com.mirarex.android.navidog4x.city.util.CityUtil;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.widget.VoiceInput;

import com.ellaza.android.framework.Global;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.search.poi.POISearchResult;

/**
 * Events of the voice control screen (layout autovoice_ui): the spoken words name a place, "附近..."
 * searches near my position, a leading city name searches in that city, else in my city.
 */
public class AutoViewEvent extends ViewEventAbs implements VoiceInput.Callback {
	private static final String NEARBY = "附近";
	private TextView words;
	private TextView result;
	/** The key of the newest search; older replies are dropped. */
	private int taskKey;

	public AutoViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		words = (TextView) view.findViewById(R.id.autovoice_words);
		result = (TextView) view.findViewById(R.id.autovoice_result);
		view.findViewById(R.id.autovoice_speak).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		VoiceInput input = new VoiceInput(context);
		input.setCallback(this);
		input.show();
	}

	/** The recognised words: searches the place they name. */
	public void onGetMessag(String text) {
		String kw = text.trim();
		// Type 1 stays for a plain keyword searched in my city; 3 and 2 are set below for nearby
		// words and city-prefixed words.
		int type = 1;
		if (kw.startsWith(NEARBY)) {
			type = 3;
			// Example: "附近的加油站" gives type 3 and keyword "加油站"; "附近加油站" gives the same keyword.
			kw = kw.substring(NEARBY.length()).replaceFirst("^的", "");
		}
		POIObject me = NaviApplication.getInstance().getMyPosPoi();
		String city = me.getCity();
		// Only type 1 text is matched against the local city list, and the first city in list
		// order that is a strict prefix wins. Example, when the list holds "北京": "北京天安门" gives
		// city "北京", keyword "天安门" and type 2. "北京" alone is not longer than the city, so it stays
		// a type 1 search for "北京" in my city.
		for (String c : CityUtil.getDataFromLocal(context, null)) {
			if (type == 1 && kw.startsWith(c) && kw.length() > c.length()) {
				city = c;
				kw = kw.substring(c.length());
				type = 2;
				break;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("kw", kw);
		bundle.putString("ct", city);
		bundle.putInt("lat", me.getLat());
		bundle.putInt("lon", me.getLon());
		FuncPara fp = new FuncPara();
		fp.actionType = AutoVoiceAction.SEARCH_POI_ACTION;
		fp.arg1 = type;
		fp.obj = bundle;
		taskKey = Global.generateATaskKey();
		// doRefreshView accepts a reply only when its arg2 equals this key.
		fp.setaTask_key(taskKey);
		words.setText(text);
		result.setText(R.string.autovoice_searching);
		sendAction(fp);
	}

	@Override
	public boolean keyBack() {
		FrameHelper.hideView(proxy);
		goBack();
		return true;
	}

	@Override
	public void doRefreshView(ViewPara para) {
		if (para.actionType != AutoVoiceAction.SEARCH_REFRESH_ACTION || para.arg2 != taskKey) {
			return;
		}
		POISearchResult found = (POISearchResult) para.obj;
		if (found == null || found.getList().isEmpty()) {
			result.setText(R.string.no_result);
			return;
		}
		StringBuilder s = new StringBuilder();
		for (com.ellaza.android.search.poi.POIObject poi : found.getList()) {
			// Each POI gets one line: its name, two spaces, then the distance in the CN unit
			// format.
			s.append(s.length() > 0 ? "\n" : "").append(poi.getName()).append("  ")
					.append(FrameHelper.formatDistance(poi.getDistance(), FrameHelper.DistanceUnit.CN));
		}
		result.setText(s);
	}
}
