/*
 * 记住当前图片地址的 ImageView,ImageCache 下载到达时用它判断是否还该显示。
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示网络图片的ImageView: 记住图片地址,图片到达时只显示自己当前地址的图片
 */
public class MyImageView extends ImageView {
	/**
	 * ImageCache 通过 getUrl 读取它来比对;为 null 时任何到达的图片都不会显示。
	 */
	private String mUrl;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageCache(ImageCache cache, String url) {
		mUrl = url;
	}

	String getUrl() {
		return mUrl;
	}

	/** 释放图片 */
	public void recycle() {
		// 清掉地址,之后到达的下载不会再显示到本视图。
		mUrl = null;
		setImageDrawable(null);
	}
}
