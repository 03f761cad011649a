/*
 * One entry of the ViewEventAbs history; uiData holds what storeUIData() returned, which is handed
 * back to reStoreUIData() on return.
 */
package com.ellaza.android.framework.core.view;

import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/** A screen left for another one: its module, its ViewPara and its live view event. */
public class HistoryNode {
	public ModType tag;
	public ViewPara viewPara;
	public IViewEvent selfViewEvent;
	public Object uiData;
}
