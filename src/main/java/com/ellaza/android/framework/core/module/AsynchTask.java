/*
 * Lets a module run one request and send replies through it; while the task runs, the module's
 * getAsynTask() can find it.
 */
package com.ellaza.android.framework.core.module;

import android.content.Context;

import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.FuncPara;

/**
 * One request handled by a module. start() registers it under its key and runs doTask(); the
 * results go back with sendAction() until stop() ends it, after which replies are dropped.
 */
public abstract class AsynchTask {
	protected ModuleAbs func;
	protected Context context;
	protected FuncPara funcPara;
	private volatile boolean stopped;

	public AsynchTask(ModuleAbs func, Context context, FuncPara funcPara) {
		this.func = func;
		this.context = context;
		this.funcPara = funcPara;
	}

	public void start() {
		// Registering before doTask() means a stop() called from inside doTask() removes the entry
		// instead of leaving it behind.
		func.putAsynTask(funcPara.getaTask_key(), this);
		doTask();
	}

	protected abstract void doTask();

	public void sendAction(ActPara para) {
		if (!stopped) {
			func.sendAction(para);
		}
	}

	public void stop() {
		stopped = true;
		// The entry is removed only while it still maps to this task, so a newer task under the
		// same key stays.
		func.removeAsynTask(funcPara.getaTask_key(), this);
	}
}
