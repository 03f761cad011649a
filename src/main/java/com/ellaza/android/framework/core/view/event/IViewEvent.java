/*
 * One screen's event handler as the framework sees it. The root one, returned by
 * IActivityProxy.getCurrViewEvent(), keeps a stack of sub view events that getTopViewEvent() and
 * getViewEventByName() search, newest first.
 */
package com.ellaza.android.framework.core.view.event;

import android.view.View;

import com.ellaza.android.framework.core.view.factory.ViewFactoryAbs;
import com.ellaza.android.framework.struct.ViewPara;

/** The events of one shown screen; the root one also holds the sub view events. */
public interface IViewEvent {
	void registerListener(View view);

	void setViewFactory(ViewFactoryAbs viewFactory);

	void putData(Object data);

	View getParentView();

	void reset();

	void refreshView(int actionType, Object obj);

	void updateViewPara(ViewPara para);

	boolean keyBack();

	void addSubViewAction(IViewEvent ve);

	IViewEvent getTopViewEvent();

	IViewEvent getViewEventByName(String className);
}
