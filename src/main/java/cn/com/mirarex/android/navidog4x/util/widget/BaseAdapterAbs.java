/*
 * Adapter base that routes clicks on the buttons inside list rows to listeners registered by a
 * string key. Subclasses call bindButton while building a row, and the listener for that key is
 * looked up only when the button is clicked.
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

/** A list adapter whose rows have buttons ("tomap", "navi", "tonavi") with their own listeners. */
public abstract class BaseAdapterAbs extends BaseAdapter {
	public interface OnItemViewClickListener {
		void onClick(AdapterView<?> listView, BaseAdapterAbs parent, View v, String item, int position, long id);
	}

	/**
	 * One listener per key; setting a key again replaces the earlier listener.
	 */
	private final Map<String, OnItemViewClickListener> listeners = new HashMap<String, OnItemViewClickListener>();

	public void setOnItemClickListener(String key, OnItemViewClickListener listener) {
		listeners.put(key, listener);
	}

	/** Makes button btn of row position tell the listener of key. */
	protected void bindButton(View btn, final String key, final AdapterView<?> listView, final int position) {
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is looked up at click time, so a listener registered after the row
				// was bound still gets the click, and a key with no listener is ignored.
				OnItemViewClickListener l = listeners.get(key);
				if (l != null) {
					// The row position is passed both as position and as id, matching getItemId in
					// FeatureItemsListView.
					l.onClick(listView, BaseAdapterAbs.this, v, key, position, position);
				}
			}
		});
	}
}
