/*
 * Web view for feature pages that turns on JavaScript, fills URL placeholders from app state on
 * every load, and lets the web view client handle http loads first.
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.ad.view.AdWebView;
import cn.com.mirarex.android.navidog4x.option.view.MapbarJavaScript;
import cn.com.mirarex.android.navidog4x.util.AndroidUtil;

import java.net.URLEncoder;

/**
 * WebView for the app's feature pages (POI detail, ad pages); they need JavaScript. Page URLs may
 * carry ${channelName}, ${versionCode} and ${cityName}, filled in when loaded; an http page goes
 * to the web view client first, as a link does (AdWebViewClient fetches it itself). Back goes
 * through the page history first.
 */
public class FeatureWebView extends WebView {
	/** A client that loads the page itself gets the web view's own load. */
	private boolean inClient;

	public FeatureWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	/** The page sets the title bar through the script object "mapbar". */
	public void setOnActionSetting(AdWebView.TopViewSettingListener listener) {
		// Each call adds a new object under the same name, and the page sees it only after its
		// next load.
		addJavascriptInterface(new MapbarJavaScript(this, listener), "mapbar");
	}

	@Override
	public void loadUrl(String url) {
		NaviApplication app = NaviApplication.getInstance();
		// Channel and city are URL-encoded, and a missing value becomes an empty string; for
		// example, "c=${cityName}" with no city loads "c=".
		url = url.replace("${channelName}", encode(app.getChannel()))
				.replace("${versionCode}", String.valueOf(AndroidUtil.getAppVersionCode(app)))
				.replace("${cityName}", encode(app.getMyPosPoi().getCity()));
		WebViewClient client = getWebViewClient();
		// The flag keeps a client that calls loadUrl from inside shouldOverrideUrlLoading from
		// being routed back to itself, so that inner call loads directly.
		if (!inClient && url.startsWith("http") && client != null) {
			inClient = true;
			try {
				// When the client claims the URL, nothing is loaded here.
				if (client.shouldOverrideUrlLoading(this, url)) {
					return;
				}
			} finally {
				// Reset even if the client throws, so later loads still go through the client.
				inClient = false;
			}
		}
		super.loadUrl(url);
	}

	private static String encode(String s) {
		try {
			// An encoding failure also gives an empty string, so a placeholder never stays in the
			// URL.
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is used up only while the page has history; otherwise it reaches the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
