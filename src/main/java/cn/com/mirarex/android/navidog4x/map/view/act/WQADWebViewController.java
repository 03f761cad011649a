/*
 * Ad-slot controller that shows its material in a WQADWebView. When the base controller reports
 * the material's size, the file is loaded by its path, and work, uploadAnalysis and isShowed just
 * forward to base methods.
 */
package cn.com.mirarex.android.navidog4x.map.view.act;

import com.ellaza.android.weiqian.WQADController;

/**
 * 在WQADWebView中展示广告物料的广告位控制器。
 */
public class WQADWebViewController extends WQADController {

	private WQADWebView webView;

	public WQADWebViewController(WQADType type, WQADAction action, int maxWidth, int maxHeight, WQADWebView webView) {
		super(type, action, maxWidth, maxHeight);
		this.webView = webView;
	}

	/** 请求并展示广告。 */
	public void work() {
		start();
	}

	/** 上报统计参数。 */
	public void uploadAnalysis() {
		dumpParams();
	}

	public boolean isShowed() {
		return isShown();
	}

	@Override
	protected void onMaterialSizeChanged(String file, int bitmapWidth, int bitmapHeight) {
		webView.loadUrl("file://" + file);
	}
}
