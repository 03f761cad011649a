/*
 * Generic list view that owns an item array and its own adapter, so subclasses only fill a row in
 * bindRow and wire its buttons through bindButton. Rows come from feature_list_item and are reused
 * when the list passes a recycled view, so bindRow must set every view it touches. addItems and
 * clear only swap the array, and callers call refresh afterwards to redraw the rows.
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.mirarex.android.navidog4x.R;

import java.util.Arrays;

/** A result list: a row (feature_list_item) for each item, with its buttons. */
public abstract class FeatureItemsListView<T> extends ListView {
	/**
	 * Starts as the empty array the subclass passes in; getCount reads its length, so it must not
	 * be set to null.
	 */
	private T[] items;
	private final BaseAdapterAbs adapter = new BaseAdapterAbs() {
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.feature_list_item, parent, false);
			// Buttons are rebound on every call, so a recycled row reports its new position rather
			// than the one it was first built for.
			bindRow(row, items[position], position, (AdapterView<?>) parent);
			return row;
		}
	};

	/**
	 * The empty array sets both the first contents and the runtime element type that clear keeps.
	 */
	protected FeatureItemsListView(Context context, AttributeSet attrs, T[] empty) {
		super(context, attrs);
		items = empty;
		setAdapter(adapter);
	}

	/** Fills row with item; its buttons tell the adapter's listeners through bindButton. */
	protected abstract void bindRow(View row, T item, int position, AdapterView<?> listView);

	protected void bindButton(View btn, String key, AdapterView<?> listView, int position) {
		adapter.bindButton(btn, key, listView, position);
	}

	public void addItems(T[] items) {
		this.items = items;
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	public void clear() {
		// Copying to length 0 keeps the array's runtime type; for example, a POIObject[] stays a
		// POIObject[], so getItems still returns the subclass's type.
		items = Arrays.copyOf(items, 0);
	}

	public T getItem(int position) {
		return items[position];
	}

	public T[] getItems() {
		return items;
	}

	public BaseAdapterAbs getWrappedAdapter() {
		return adapter;
	}
}
