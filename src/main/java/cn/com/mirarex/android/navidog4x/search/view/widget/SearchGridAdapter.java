/*
 * Supplies the hot-category grid with one text cell per map in the list given at construction;
 * getView reuses a recycled cell or inflates sch_hottype_item, then sets its text and top image.
 */
package cn.com.mirarex.android.navidog4x.search.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The hot-category grid: cells with an image ("ItemImage") and a name ("ItemText"). */
public class SearchGridAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Held as given, not copied, so the owner's changes appear once the adapter is notified.
	 */
	private final ArrayList<HashMap<String, Object>> items;

	public SearchGridAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.sch_hottype_item, parent, false));
		cell.setText((String) items.get(position).get("ItemText"));
		// ItemImage must be a drawable resource id, drawn above the text; a missing value throws
		// on unboxing.
		cell.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) items.get(position).get("ItemImage"), 0, 0);
		return cell;
	}
}
