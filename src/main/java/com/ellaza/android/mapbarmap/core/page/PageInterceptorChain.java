package com.ellaza.android.mapbarmap.core.page;

import java.util.List;

/**
 * Hands a page result to the page's interceptors in turn; each passes it on or keeps it.
 */
public class PageInterceptorChain {
	private final List<CommonPageInterceptor> interceptors;
	private int next;

	PageInterceptorChain(List<CommonPageInterceptor> interceptors) {
		this.interceptors = interceptors;
	}

	public void onPageResult(int requestCode, int resultCode, PageData data) {
		if (next < interceptors.size()) {
			interceptors.get(next++).onPageResult(this, requestCode, resultCode, data);
		}
	}
}
