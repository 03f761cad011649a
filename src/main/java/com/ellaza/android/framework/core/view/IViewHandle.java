/*
 * Hooks that ViewHandleAbs.show() and backTo() call: pretreatUI() runs before the screen change,
 * and switchView() or back() makes the change.
 */
package com.ellaza.android.framework.core.view;

/** The view side of a module: shows the ViewPara actions sent to it. */
public interface IViewHandle {
	void init();

	void pretreatUI(IActivityProxy act);

	void switchView(IActivityProxy act);

	void back(IActivityProxy act, HistoryNode curHistoryNode);
}
