/*
 * Keeps one ServicePageData for the page's life, holding the Bundle that a caller hands over
 * before the page shows.
 */
package com.ellaza.android.page.service;

import android.os.Bundle;

import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;

/**
 * A web service page; its bundle's "serviceView" says what to show.
 */
public class ServicePage extends BasePage {
	private final ServicePageData data = new ServicePageData();

	@Override
	public ServicePageData getPageData() {
		return data;
	}

	public static class ServicePageData extends PageData {
		/**
		 * Stored as given and null until setBundle, so readers check it before looking up
		 * "serviceView".
		 */
		private Bundle bundle;

		public Bundle getBundle() {
			return bundle;
		}

		public void setBundle(Bundle bundle) {
			this.bundle = bundle;
		}
	}
}
