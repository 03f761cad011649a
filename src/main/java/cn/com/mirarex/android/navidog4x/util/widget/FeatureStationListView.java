/*
 * Lists bus stations, each row showing name and address, with the map button under key tomap and
 * the navigate button under key tonavi.
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;

/** The bus station result list: station rows with map and navigate buttons. */
public class FeatureStationListView extends FeatureItemsListView<POIObject> {

	public FeatureStationListView(Context context, AttributeSet attrs) {
		super(context, attrs, new POIObject[0]);
	}

	@Override
	protected void bindRow(View row, POIObject station, int position, AdapterView<?> listView) {
		((TextView) row.findViewById(R.id.feature_item_name)).setText(station.getName());
		((TextView) row.findViewById(R.id.feature_item_detail)).setText(station.getAddress());
		bindButton(row.findViewById(R.id.feature_item_tomap), "tomap", listView, position);
		// The key is tonavi here, not navi as in FeatureListView, so screens using this list must
		// register their listener under tonavi.
		bindButton(row.findViewById(R.id.feature_item_navi), "tonavi", listView, position);
	}
}
