/*
 * RelativeLayout base offering only the constructors used from code and from XML inflation; it
 * adds no behaviour of its own.
 */
package cn.com.mirarex.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the app's RelativeLayout widgets that are built in code or declared in XML.
 */
public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
