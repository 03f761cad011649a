/*
 * Bridges calls from page script to a title-bar listener. Each method captures its argument and
 * posts a Runnable to the given view, so the listener runs on the UI thread rather than on the
 * thread WebView uses for script-interface calls.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.view.View;
import android.webkit.JavascriptInterface;

import cn.com.mirarex.android.navidog4x.ad.view.AdWebView;

/**
 * The app's script object in a page ("mapbar"): the page sets the title bar's title and right
 * button through it (on the main thread). useAndroidGoBack is the page's back flag; a newly
 * fetched page or an error page resets it to 0.
 */
public class MapbarJavaScript {
	/**
	 * Static, so it is shared by every instance and every page.
	 */
	public static int useAndroidGoBack = 0;

	private final View view;
	private final AdWebView.TopViewSettingListener listener;

	public MapbarJavaScript(View view, AdWebView.TopViewSettingListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@JavascriptInterface
	public void setTitle(final String title) {
		view.post(new Runnable() {
			public void run() {
				listener.setTitle(title);
			}
		});
	}

	@JavascriptInterface
	public void setTitleRightText(final String text) {
		view.post(new Runnable() {
			public void run() {
				listener.setTitleRightText(text);
			}
		});
	}
}
