/*
 * Contract between the search start screen and its event handler. The view exposes its city,
 * keyword, suggestion list, hot-category grid and history. Through OnActionListener it reports
 * user actions such as searching, navigating, showing a POI on the map, opening nearby or frequent
 * addresses and sending a hot category search.
 */
package cn.com.mirarex.android.navidog4x.search.view.widget;

import android.view.View;
import android.widget.EditText;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.bean.SearchHistoryItem;

/** The search start screen. */
public interface ISCHConditionView {
	interface OnActionListener {
		void onBack();

		void onSearch(String city, String key);

		void startNavi(POIObject obj);

		void onItemToMap(POIObject obj);

		void goTONearby();

		void goTOOffenAdress();

		void sendHotSearchRequest(String key, String typeCode, int sort);

		void goyudinghotel();
	}

	void setOnActionListener(OnActionListener listener);

	OnActionListener getOnActionListener();

	EditText getCurrentEditText();

	int getSuggestListViewIsVisibile();

	void SetSuggestListViewGone();

	void refresh();

	void refreshCurrentView();

	void setCurrentView();

	void setCity(String city);

	String getCity();

	void setKey(String key);

	String getKey();

	View getSuggestLay();

	void setHotGridViewShow(int visible);

	void setHistoryItems(SearchHistoryItem[] items);

	SearchHistoryItem[] getHistoryItems();

	void clearHistory();

	boolean getGOBackDirect();
}
