package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the app's feature pages (POI detail, ad pages); they need JavaScript.
 */
public class FeatureWebView extends WebView {

	public FeatureWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}

	public FeatureWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}
}
