/*
 * Lets framework code reach the host activity's context, views and root view event without
 * depending on the activity class; the activity passed to initInstance() must implement it.
 */
package com.ellaza.android.framework.core.view;

import android.content.Context;
import android.view.View;

import com.ellaza.android.framework.core.view.event.IViewEvent;

/** The activity that hosts the modules' views. */
public interface IActivityProxy {
	Context getContext();

	Context getApplicationContext();

	/** The root view event, which holds the sub view events of the shown screens. */
	IViewEvent getCurrViewEvent();

	<T extends View> T findViewById(int id);
}
