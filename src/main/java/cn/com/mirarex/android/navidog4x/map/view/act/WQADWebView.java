/*
 * WebView that raises a static volatile flag once any instance has drawn, so another thread can
 * tell that the page is on screen; nothing here lowers the flag again. close stops loading and
 * drops the back history.
 */
package cn.com.mirarex.android.navidog4x.map.view.act;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 帷千广告网页视图：启动页的广告位，也用于广告网页。
 */
public class WQADWebView extends WebView {

	/** 启动页已绘制（或没有广告可展示），启动流程可以继续。由Timer线程读取。 */
	public static volatile boolean isDraw = false;

	public WQADWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 保证onDraw被调用（没有网页内核绘制时，WebView默认不调用onDraw）
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		isDraw = true;
	}

	/** 关闭网页：停止加载并清空历史。 */
	public void close() {
		stopLoading();
		clearHistory();
	}
}
