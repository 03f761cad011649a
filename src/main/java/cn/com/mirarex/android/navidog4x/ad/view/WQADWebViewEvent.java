/*
 * Shows an ad web page screen. registerListener(View) reads the ActivityConfigurationContent from
 * viewPara to set the top bar title, routes the bar's left button to keyBack() and loads the page
 * URL into the WQADWebView. It then remembers the activity's current requested orientation and
 * applies the orientation named in the configuration. keyBack() puts the remembered orientation
 * back, closes the web view if one was loaded and leaves through goBack().
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.view.act.WQADWebView;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * 广告网页的实现event
 */
public class WQADWebViewEvent extends ViewEventAbs {

	private WQADWebView webView;

	public WQADWebViewEvent(ModType tag, ViewPara viewPara,
			IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void ModuleEvent(ActPara actPara) {

	}

	/**
	 * Orientation that keyBack() restores; it stays landscape only if keyBack() runs before
	 * registerListener() has overwritten it.
	 */
	private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	
	@Override
	public void registerListener(Dialog dialog) {

	}

	@Override
	public void registerListener(View v) {
		if (Log.isLoggable(LogTag.TEMP, 2)) {
			Log.d(LogTag.TEMP, " -->> ");
		}
		String screenOrientation = null;
		// Without a configuration object no title or URL is set, webView stays null and
		// screenOrientation stays null, so the screen is switched to NOSENSOR below.
		if (viewPara.getObj() instanceof ActivityConfigurationContent) {
			ActivityConfigurationContent acc = (ActivityConfigurationContent) viewPara.getObj();
			screenOrientation = acc.getScreenOrientation();
			
			String pageUrl = acc.getPageUrl();
			if (Log.isLoggable(LogTag.TEMP, 2)) {
				Log.d(LogTag.TEMP, " -->> pageUrl="+pageUrl);
			}
			
			SimpleTopBar stb = (SimpleTopBar) v.findViewById(R.id.option_top_layout);
			stb.setCenterTitleText(acc.getActivityTitle());
			stb.setOnClickListener(new SimpleTopBarClickListener() {
				
				@Override
				public void onClick(SuperTopBar.SUPERTOPBUTTONID buttonid) {
					switch (buttonid) {
					case SUPER_L_LEFT:
						// 监听点击topBar上左侧按钮的操作
						keyBack();
						break;
					default:
						break;
					}
				}
			});
			webView = (WQADWebView) v.findViewById(R.id.wqad_web_view);
			webView.loadUrl(pageUrl);
			webView.invalidate();
		}
		// Read before any change so that keyBack() can return the activity to the orientation it
		// had.
		requestedOrientation = ((Activity) getContext()).getRequestedOrientation();
		// null maps to NOSENSOR, "landscape" and "portrait" map to their constants, and any other
		// string leaves the orientation as it is.
		if(screenOrientation == null) {
			NaviManager.getNaviManager().setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		} else if("landscape".equals(screenOrientation)) {
			NaviManager.getNaviManager().setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if("portrait".equals(screenOrientation)) {
			NaviManager.getNaviManager().setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 
	}

	@Override
	public Object storeUIData() {
		return null;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void doRefreshView(ViewPara viewPara) {

	}

	/**
	 * Sends the back action from the page's action interface to keyBack(), so it takes the same
	 * exit as the top bar button.
	 */
	public class OnViewActionListener implements ChinesePokerInterface.OnActionListener {
		@Override
		public void onBack() {
			keyBack();
		}
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean keyBack() {
		// The orientation is restored before goBack() so that the previous screen comes back with
		// its own orientation.
		NaviManager.getNaviManager().setRequestedOrientation(getContext(), requestedOrientation);
		// webView is set only when a configuration was supplied.
		if (webView != null) {
			webView.close();
		}
		goBack();
		return true;
	}
}
