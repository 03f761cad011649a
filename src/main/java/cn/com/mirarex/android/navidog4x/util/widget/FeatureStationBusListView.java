/*
 * Lists bus lines, one row per line with its name and station names, and only the map button wired
 * under the key tomap.
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.search.bus.BusLineObject;

/** The bus line result list: line rows (name, stations) with a map button. */
public class FeatureStationBusListView extends FeatureItemsListView<BusLineObject> {

	public FeatureStationBusListView(Context context, AttributeSet attrs) {
		super(context, attrs, new BusLineObject[0]);
	}

	@Override
	protected void bindRow(View row, BusLineObject line, int position, AdapterView<?> listView) {
		((TextView) row.findViewById(R.id.feature_item_name)).setText(line.getName());
		((TextView) row.findViewById(R.id.feature_item_detail)).setText(line.getStationNames());
		// The navigate button is always hidden, since bus line rows offer only the map.
		row.findViewById(R.id.feature_item_navi).setVisibility(View.GONE);
		// The position reported on click indexes the BusLineObject array held by the base list.
		bindButton(row.findViewById(R.id.feature_item_tomap), "tomap", listView, position);
	}
}
