/*
 * Base adapter whose recycle is called by MListView for each scrapped row view.
 */
package com.ellaza.android.widget;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * MListView的适配器: 行视图被回收时释放其资源
 */
public abstract class MListViewAdapter extends BaseAdapter {
	public abstract void recycle(View view);
}
