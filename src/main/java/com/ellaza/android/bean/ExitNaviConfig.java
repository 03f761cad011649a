/*
 * Instances come only from the static factory. force is fixed for life; the Operation is optional
 * and stays null until setOperation, so getOperation may return null.
 */
package com.ellaza.android.bean;

/**
 * How navigation is left: forced (no asking) or not, and what runs once it has ended.
 */
public class ExitNaviConfig {
	public interface Operation {
		void run();
	}

	private final boolean force;
	private Operation operation;

	private ExitNaviConfig(boolean force) {
		this.force = force;
	}

	public static ExitNaviConfig getForceExitConfigInstance(boolean force) {
		return new ExitNaviConfig(force);
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}
}
