/*
 * Frame holding one MyImageView that fills it. setAdapter shows the placeholder immediately, then
 * hands the view and the image URL at mIndex to an ImageCache. A tap on the image reports mIndex
 * to the listener.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import cn.com.mirarex.android.navidog4x.util.widget.ImageCache;
import cn.com.mirarex.android.navidog4x.util.widget.MyImageView;

/**
 * 全屏图片浏览: 先显示占位图,图片到达后显示;单击通知监听
 */
public class ImageBrowser extends FrameLayout implements View.OnClickListener {
	private OnImageChangedListener mListener;
	private MyImageView mImage;
	private ImageCache mCache;
	private int mIndex;

	public ImageBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImage = new MyImageView(context, null);
		// The image fills the whole frame, so taps always land on the image view.
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The click listener is on the image, not the frame.
		mImage.setOnClickListener(this);
		mCache = new ImageCache(context);
	}

	public void setOnImageChangedListener(OnImageChangedListener listener) {
		mListener = listener;
	}

	/** 页码条是否显示及其偏移 */
	public void setPressBarParam(boolean show, int offset) {
	}

	public void setAdapter(Drawable placeholder, List<String> imgs) {
		mImage.setImageDrawable(placeholder);
		// A null or empty list keeps only the placeholder.
		if (imgs != null && !imgs.isEmpty()) {
			mImage.setImageCache(mCache, imgs.get(mIndex));
			mCache.setDrawableCache(imgs.get(mIndex), mImage);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps before a listener is set are ignored.
		if (mListener != null) {
			mListener.onImageSingleTapConfirmed(this, mIndex);
		}
	}

	public void recycle() {
		mImage.recycle();
	}
}
