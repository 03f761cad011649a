package com.ellaza.android.mapbarmap.core.page;

/**
 * Sees the results that reach a page; a subclass passes them on with chain.onPageResult.
 */
public class CommonPageInterceptor {
	public void onPageResult(PageInterceptorChain chain, int requestCode, int resultCode, PageData data) {
	}
}
