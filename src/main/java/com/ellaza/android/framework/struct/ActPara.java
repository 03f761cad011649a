/*
 * Carries one action's code, two int arguments, one string argument and an object payload between
 * modules, along with the identities of the target and sender modules.
 */
package com.ellaza.android.framework.struct;

/**
 * Parameters of one action: the code, its arguments, the target module (tag) and the sender
 * (srcTag), both stamped by the framework.
 */
public class ActPara {
	public int actionType;
	public int arg1;
	public int arg2;
	public String arg3;
	public Object obj;
	public ModType tag;
	public ModType srcTag;

	/**
	 * The getters and setters wrap the same public fields, so direct access and the accessors
	 * always see one value.
	 */
	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
