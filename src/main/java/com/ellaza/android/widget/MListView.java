/*
 * A ListView that, once given an MListViewAdapter, reports each row view moved to the scrap heap
 * to that adapter's recycle.
 */
package com.ellaza.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 列表: 回收行视图时交给适配器释放
 */
public class MListView extends ListView {
	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overloads setAdapter; a call typed as ListAdapter bypasses it and installs no recycler
	 * listener.
	 */
	public void setAdapter(final MListViewAdapter adapter) {
		super.setAdapter(adapter);
		setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				adapter.recycle(view);
			}
		});
	}
}
