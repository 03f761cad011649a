/*
 * Gallery subclass that only forwards the constructor used when inflating from XML, so a layout
 * can declare it.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * POI详情页的图片列表
 */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
