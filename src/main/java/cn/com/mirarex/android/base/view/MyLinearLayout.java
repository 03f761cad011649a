/*
 * LinearLayout base with just the two constructors that code and XML inflation use; it adds no
 * behaviour of its own.
 */
package cn.com.mirarex.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the app's LinearLayout widgets that are built in code or declared in XML.
 */
public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
