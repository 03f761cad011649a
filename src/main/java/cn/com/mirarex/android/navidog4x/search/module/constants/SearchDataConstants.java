/*
 * Holds the enum that tells result lists which row layout a page of results uses.
 */
package cn.com.mirarex.android.navidog4x.search.module.constants;

public class SearchDataConstants {
	/** How a result page is drawn: plain POIs, gas stations with prices, or with station/bus-line header rows. */
	public enum SCH_RESULT_LIST_TYPE {
		init_value, totalPoi, gaspricePoi, oneStation, oneBusLine, stationAndBus
	}
}
