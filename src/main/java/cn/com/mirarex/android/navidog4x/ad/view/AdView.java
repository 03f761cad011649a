/*
 * Frame that takes its first child after inflation as the page's WebView. The layout must put a
 * WebView first, or the cast or the client setup fails.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页区域: holds a page's web view (its only child) and hands its links to AdWebViewClient.
 */
public class AdView extends FrameLayout {
	WebView mWebView;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mWebView = (WebView) getChildAt(0);
		mWebView.setWebViewClient(new AdWebViewClient(getContext(), this));
	}
}
