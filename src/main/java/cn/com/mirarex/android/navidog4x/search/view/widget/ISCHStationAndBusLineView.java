/*
 * Contract between the station and bus-line result screen and SCHStationAndBusLineResultViewEvent.
 * The view holds a bus-line list and a station list and switches between them. It reports taps for
 * details, map display and navigation through OnActionListener.
 */
package cn.com.mirarex.android.navidog4x.search.view.widget;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

import com.ellaza.android.search.bus.BusLineObject;

/** The station / bus-line result screen. */
public interface ISCHStationAndBusLineView {
	interface OnActionListener {
		void onBack();

		void onChangToDetail(BusLineObject data, int position);

		void onChangToDetail(POIObject data, int position);

		void onItemToMap(BusLineObject data);

		void onItemToMap(POIObject data);

		void onNavi(POIObject data, int position);
	}

	void setKey(String key);

	void addBuslinePOIItems(BusLineObject[] items);

	void addStationPOIItems(POIObject[] items);

	/**
	 * The online items of this screen are bus lines.
	 */
	BusLineObject getOnlinePOIItem(int index);

	BusLineObject[] getOnlinePOIItems();

	void clearOnlinePOIItems();

	boolean isOnline();

	void setOnActionListener(OnActionListener listener);

	OnActionListener getOnActionListener();

	POIObject getStationPOIItem(int index);

	POIObject[] getStationPOIItems();

	void clearStationPOIItems();

	void setSationListView();

	void setBusLineView();
}
