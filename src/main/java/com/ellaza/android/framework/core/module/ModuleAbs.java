/*
 * Default function handle: every hook does nothing, tasks live in a synchronized map keyed by task
 * key, and sendAction() loops an action back through the dispatcher to the module's own
 * ActionControlAbs.
 */
package com.ellaza.android.framework.core.module;

import android.content.Context;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a module's function handle. The framework sets its context and tag at registration and
 * keeps its running tasks by key.
 */
public abstract class ModuleAbs implements IModuleHandle {
	protected Context context;
	protected ModType tag;
	/**
	 * Guarded by this object's lock; only the synchronized methods below touch it.
	 */
	private final Map<Integer, AsynchTask> tasks = new HashMap<Integer, AsynchTask>();

	public void attach(Context context, ModType tag) {
		this.context = context;
		this.tag = tag;
	}

	/** A module with no functions of its own leaves these as they are. */
	@Override
	public void doAsynchFunc(FuncPara funcPara) {
	}

	@Override
	public Object doSyncTask(FuncPara funcPara) {
		return null;
	}

	@Override
	public void init() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void sysEvent(int eType) {
	}

	public synchronized void putAsynTask(int key, AsynchTask task) {
		// A second task under the same key replaces the first.
		tasks.put(key, task);
	}

	public synchronized AsynchTask getAsynTask(int key) {
		return tasks.get(key);
	}

	synchronized boolean removeAsynTask(int key, AsynchTask task) {
		return tasks.remove(key, task);
	}

	/** Sends an action from this module to its own action. */
	void sendAction(ActPara para) {
		// Source and target are both this module's tag, so a FuncPara returns to doAsynchFunc()
		// and a ViewPara goes to the view side; attach() sets the tag.
		ActionControlDispatcher.getInstance().dispatch(tag, tag, para);
	}
}
