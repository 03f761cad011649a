/*
 * Adds a task key to the action parameters so a function handle can tell its tasks apart.
 */
package com.ellaza.android.framework.struct;

/** Parameters of an action run by a module's function handle, keyed by its task. */
public class FuncPara extends ActPara {
	/**
	 * Zero until it is set.
	 */
	private int aTask_key;

	public int getaTask_key() {
		return aTask_key;
	}

	public void setaTask_key(int aTask_key) {
		this.aTask_key = aTask_key;
	}
}
