/*
 * Holds a page fixed at creation and an optional Operation. getConfigInstance leaves the operation
 * null, getConfigWithOperation sets it at once, and setOperation can replace it later. Operation
 * has one callback for success and one for failure.
 */
package com.ellaza.android.bean;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * How a route plan goes on: the page opened when the route is planned, and what runs on success
 * or failure.
 */
public class NaviConfig {
	public interface Operation {
		void onRouteSuccess();

		void onRouteFailed();
	}

	private final BasePage page;
	private Operation operation;

	private NaviConfig(BasePage page) {
		this.page = page;
	}

	public static NaviConfig getConfigInstance(BasePage page) {
		return new NaviConfig(page);
	}

	public static NaviConfig getConfigWithOperation(BasePage page, Operation operation) {
		NaviConfig config = new NaviConfig(page);
		config.operation = operation;
		return config;
	}

	public BasePage getPage() {
		return page;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}
}
