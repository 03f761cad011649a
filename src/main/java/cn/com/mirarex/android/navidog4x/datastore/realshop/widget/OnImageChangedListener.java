/*
 * Events for an ImageBrowser. Of these, the ImageBrowser code calls only
 * onImageSingleTapConfirmed, once per tap, passing its index.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop.widget;

/**
 * 图片浏览的事件
 */
public interface OnImageChangedListener {
	void onDisallowTouch();

	void onImageSingleTapConfirmed(ImageBrowser imagebrowser, int index);

	void onImageChanged(ImageBrowser imagebrowser, int oldIndex, int curIndex);

	void onImageClicked(ImageBrowser imagebrowser, int index);
}
