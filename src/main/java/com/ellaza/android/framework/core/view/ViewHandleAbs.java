/*
 * Drives a module's screen changes. show() and backTo() store the ViewPara first so the hooks can
 * read it, and every handle shares the static main proxy that
 * ActionControlDispatcher.initInstance() sets.
 */
package com.ellaza.android.framework.core.view;

import android.content.Intent;

import com.ellaza.android.framework.core.view.factory.ViewFactoryAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * Base of a module's view handle. For each ViewPara the framework sets viewPara, calls
 * pretreatUI(), then starts getIntent()'s activity or, when it is null, calls switchView().
 */
public abstract class ViewHandleAbs implements IViewHandle {
	private static IActivityProxy mainActproxy;

	protected ViewPara viewPara;
	protected ViewFactoryAbs viewFactory;
	protected ModType tag;

	public static IActivityProxy getMainActproxy() {
		return mainActproxy;
	}

	public static void setMainActproxy(IActivityProxy proxy) {
		mainActproxy = proxy;
	}

	public void setTag(ModType tag) {
		this.tag = tag;
	}

	public void show(IActivityProxy act, ViewPara para) {
		viewPara = para;
		// Runs before getIntent(), so it can prepare state that getIntent() reads.
		pretreatUI(act);
		Intent intent = getIntent(act);
		// Starting an activity takes the place of switchView(); the two never both run for one
		// ViewPara.
		if (intent != null) {
			act.getContext().startActivity(intent);
		} else {
			switchView(act);
		}
	}

	public void backTo(IActivityProxy act, ViewPara para, HistoryNode node) {
		// Stored before back() so the hook sees the ViewPara that goBack() built.
		viewPara = para;
		back(act, node);
	}

	/** A module with no screens of its own leaves these as they are. */
	@Override
	public void init() {
	}

	@Override
	public void pretreatUI(IActivityProxy act) {
	}

	/** The activity to start for viewPara, or null to show it with switchView(). */
	protected Intent getIntent(IActivityProxy act) {
		return null;
	}

	@Override
	public void switchView(IActivityProxy act) {
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
	}
}
