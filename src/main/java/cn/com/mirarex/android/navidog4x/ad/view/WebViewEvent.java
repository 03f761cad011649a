/*
 * Shows a web page whose root view is itself an AdWebView. registerListener(View) remembers the
 * current orientation and applies the configured one. It then hands this event and viewPara to the
 * AdWebView and, for pages whose URL contains the cash-view address, asks UserTokenCheckManager to
 * check the user token. Only after that does it load the page and attach a back listener.
 * keyBack() restores the orientation, calls reset() and then goBack().
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;

import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.user.UserTokenCheckManager;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public class WebViewEvent extends ViewEventAbs {
	private AdWebView adWebView;

	public WebViewEvent(ModType tag, ViewPara viewPara,
			IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void ModuleEvent(ActPara actPara) {

	}

	private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		
	@Override
	public void registerListener(Dialog dialog) {

	}

	@Override
	public void registerListener(View v) {
		String screenOrientation = null;
		if (viewPara.getObj() instanceof ActivityConfigurationContent) {
			ActivityConfigurationContent acc = (ActivityConfigurationContent) viewPara
					.getObj();
			screenOrientation = acc.getScreenOrientation();
		}
		// Saved before the orientation changes so that keyBack() can restore it.
		requestedOrientation = ((Activity) getContext()).getRequestedOrientation();
		// null gives NOSENSOR, "landscape" and "portrait" give their constants, and any other
		// value keeps the current orientation.
		if(screenOrientation == null) {
			NaviManager.getNaviManager().setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		} else if("landscape".equals(screenOrientation)) {
			NaviManager.getNaviManager().setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if("portrait".equals(screenOrientation)) {
			NaviManager.getNaviManager().setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 
		parentView = v;
		// The cast requires the inflated root view to be an AdWebView, and initview() must come
		// before loadwebview().
		adWebView = (AdWebView) parentView;
		adWebView.initview(this,viewPara);
		 if(viewPara.getObj() instanceof ActivityConfigurationContent) {
			 ActivityConfigurationContent acc = (ActivityConfigurationContent) viewPara
						.getObj();
				// This is a substring match: any page URL that contains TAKE_CASHVIEW_URL starts
				// the token check.
				if (acc.getPageUrl().contains(URLConfigs.TAKE_CASHVIEW_URL)) {
					if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
						String pageUrl = acc.getPageUrl();
						Log.d(LogTag.USER_CENTER, " -->> 有关用户中心token的请求地址 -> "+pageUrl);
					}
					// The check is started before loadwebview(), so it begins before the page
					// load.
					UserTokenCheckManager.getInstance().checkToken(context, this);		
				}
		 }
		adWebView.loadwebview();
		// The listener sends the view's back action to keyBack(), so the web view and the hardware
		// back key share one exit path.
		adWebView.setOnActionListener(new OnViewActionListener());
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
		NaviManager.getNaviManager().setRequestedOrientation(getContext(), requestedOrientation);
		// reset() runs after the orientation is restored and before goBack() leaves the screen.
		reset();
		this.goBack();
		return true;
	}
}
