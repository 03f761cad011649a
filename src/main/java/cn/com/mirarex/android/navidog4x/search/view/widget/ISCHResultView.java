/*
 * Contract between the result screen and its event handler. The screen keeps separate offline and
 * online POI lists, each with its own count label and view. Each list is filled with a list type
 * that selects the row layout, and taps, sorting and switching between the lists are reported back
 * through OnActionListener.
 */
package cn.com.mirarex.android.navidog4x.search.view.widget;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.module.constants.SearchDataConstants;

/** The search result screen: an offline and an online list. */
public interface ISCHResultView {
	interface OnActionListener {
		void onBack();

		void onClickFeature(POIObject[] object, int position);

		void onBrowserInMap(POIObject[] array);

		void onChangedToOffline();

		void onChangedToOnline();

		void onItemToMap(POIObject[] array, int position);

		void onChangToDetail(POIObject data, int position);

		void onSearchByDistance();

		void onSearchByGasPrice();

		void onGoTOBuyData();

		void onNavi(POIObject data, int position);
	}

	void setOfflineText(String number);

	void setOnlineText(String number);

	/**
	 * showType selects the row layout for the whole page from SCH_RESULT_LIST_TYPE.
	 */
	void addOfflinePOIItems(POIObject[] items, SearchDataConstants.SCH_RESULT_LIST_TYPE showType, String key, boolean isOtherModel);

	POIObject getOfflinePOIItem(int index);

	POIObject[] getOfflinePOIItems();

	void clearOfflinePOIItems();

	void addOnlinePOIItems(POIObject[] items, SearchDataConstants.SCH_RESULT_LIST_TYPE showType, String key, boolean isOtherModel);

	POIObject getOnlinePOIItem(int index);

	POIObject[] getOnlinePOIItems();

	void clearOnlinePOIItems();

	/**
	 * Tells which of the two lists is currently shown.
	 */
	boolean isOnline();

	void setOnActionListener(OnActionListener listener);

	OnActionListener getOnActionListener();

	void setOFFlineView();

	void setNoDataOFFlineView();

	void setOnlineView();

	void refresh();
}
