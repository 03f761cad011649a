/*
 * Intercepts link navigation in the message-box web view. Links with guid= lose that parameter and
 * open in an outside app. Other non-geo links get fixed od and ver parameters and are fetched by
 * WebViewNetUtil instead of the WebView. onResponse then loads the HTML into the AdView's web
 * view, with webUrl as the base, or shows the bundled error page.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.mirarex.android.navidog4x.option.view.MapbarJavaScript;
import cn.com.mirarex.android.navidog4x.option.view.WebViewNetUtil;
import cn.com.mirarex.android.navidog4x.util.IntentWrapper;

import com.ellaza.android.net.HttpHandler;

/**
 * 处理消息盒子webview请求
 */
public class AdWebViewClient extends WebViewClient implements HttpHandler.HttpHandlerListener{
	String webUrl = "";
	AdView mOptionWebView ;
	private Context mActivity;
	
	public AdWebViewClient(Context mActivity, AdView mOptionTopView) {
		this.mActivity = mActivity;
		this. mOptionWebView = mOptionTopView;
	}

    /**
     * Returns false only for geo links, which the WebView loads itself; every other URL is handled
     * here and returns true.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
    	boolean res= false;
    	
    	if (url != null && url.startsWith("geo")) {
			return res;
		}else if(url != null&&url.contains("guid=")){	//去掉guid参数后交由外部应用打开
			String temgStr = url.substring(url.indexOf("guid="));
			if (temgStr.indexOf('&') != -1) {
				temgStr = temgStr.substring(temgStr.substring(0, temgStr.indexOf('&')).length() + 1, temgStr.length());
				url = url.substring(0, url.indexOf("guid=")) + temgStr;
			} else {
				temgStr = temgStr.substring(temgStr.length());
				url = url.substring(0, url.indexOf("guid=") - 1);
			}
			Uri u = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, u);
			new IntentWrapper(mActivity, it).tryStartActivity();
			res = true;
		} else {
			//重置回退标记
			MapbarJavaScript.useAndroidGoBack = 0;
			
			//强制加上od和ver参数
			String strOD = "od=0_0";
			if(url != null && !url.contains(strOD)) {
				if (url.contains("?od=") || url.contains("&od=")) {
					//修改
					int odIndex = (url.contains("?od=") ? url.indexOf("?od=") : url.indexOf("&od=")) + 1;
					String OldOD = url.substring(odIndex);
					if (OldOD.contains("&")) {
						OldOD = OldOD.substring(0, OldOD.indexOf("&"));
					}
					if(!strOD.equals(OldOD)){
						url = url.substring(0, odIndex) + strOD + url.substring(odIndex + OldOD.length());
					}
				}else {
					//新增
					if (url.contains("?")) {
						url = url + "&" + strOD;
					}else {
						url = url + "?" + strOD;
					}
				}
			}
			String strVer = "ver=2_1_1";
			if(url != null && !url.contains(strVer)) {
				if (url.contains("?ver=") || url.contains("&ver=")) {
					//修改
					int verIndex = (url.contains("?ver=") ? url.indexOf("?ver=") : url.indexOf("&ver=")) + 1;
					String OldVer = url.substring(verIndex);
					if (OldVer.contains("&")) {
						OldVer = OldVer.substring(0, OldVer.indexOf("&"));
					}
					if(!strVer.equals(OldVer)){
						url = url.substring(0, verIndex) + strVer + url.substring(verIndex + OldVer.length());
					}
				}else {
					//新增
					if (url.contains("?")) {
						url = url + "&" + strVer;
					}else {
						url = url + "?" + strVer;
					}
				}
			}
			
			//停止WebView加载，改用http引擎获取页面
			view.stopLoading();
			// Stored before the fetch starts because onResponse uses it as the base and history
			// URL.
			webUrl = url;
			WebViewNetUtil.loadServiceUrl(url, mActivity,this);
			res = true;
		}
		return res; 
    }
    
    /**
     * H5数据库缓存超出配额时，扩大配额
     */
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, 
    		long currentQuota, long estimatedSize, long totalUsedQuota, 
    		WebStorage.QuotaUpdater quotaUpdater) { 
    	// Grants 1024*200+1 = 204801 bytes, whatever the estimated size.
    	int caznew = 1024*200+1;
    	quotaUpdater.updateQuota(caznew); 
    } 
    
    /**
     * 当前网页加载完毕
     */
    public void onPageFinished(WebView view, String url) {
    	view.requestFocus();
    	super.onPageFinished(view, url);
    }
    
    /**
     * 当前网页准备加载时
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon){
    	super.onPageStarted(view, url, favicon);
    }
    
    /**
     * 当加载网页内容时执行
     */
    public void onLoadResource(WebView view, String url) {
    	super.onLoadResource(view,url);
    }
    
	/**
	 * Stops the HTTP fetch, resets the shared back flag and replaces the failed page with the
	 * bundled error.html.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {

		//停止网络接口
		WebViewNetUtil.sotpHttp();
		
		MapbarJavaScript.useAndroidGoBack = 0;
		
		// 调用本地的错误网址
		view.loadUrl("file:///android_asset/error.html");
	}

	@Override
	public void onResponse(int statusCode, String statusText, byte[] responseBody) {
		if (statusCode == 200) {
			String data = "";
			try {
				// If decoding fails, data stays empty and an empty page is loaded under webUrl.
				data = new String(responseBody, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mOptionWebView.mWebView.loadDataWithBaseURL(webUrl, data,
					"text/html", "UTF-8", webUrl);
		} else {
			// Any status but 200 shows the bundled error page; the fetch is stopped in both cases.
			MapbarJavaScript.useAndroidGoBack = 0;
			// 调用本地的错误网址
			mOptionWebView.mWebView.loadUrl("file:///android_asset/error.html");
		}
		
		//停止
		WebViewNetUtil.sotpHttp();
	}
}
