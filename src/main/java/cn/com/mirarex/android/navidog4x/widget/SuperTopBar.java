/*
 * 标题栏基类: 保存 Context 和 LayoutInflater 供子类用 addSubView 填入布局,并定义各种标题栏共用的按钮 id;子类实现 onClick。
 */
package cn.com.mirarex.android.navidog4x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 *@description  公用标题栏基类: subclasses inflate their own bar layout into it with addSubView
 */
public abstract class SuperTopBar extends FrameLayout implements View.OnClickListener {

	/**
	 * One enum for all bars, so screens switch on the same ids whichever bar sends them.
	 */
	public enum SUPERTOPBUTTONID {
		SUPER_L_LEFT, SUPER_RIGHT, TAB_BTNL, TAB_BTNC, TAB_BTNR, EDIT_CITY, EDIT_DEL, EDIT_RIGHT_SEARCH, EDIT_VOICE
	}

	protected Context mContext;
	protected LayoutInflater linflater;

	public SuperTopBar(Context context) {
		this(context, null);
	}

	public SuperTopBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SuperTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		linflater = LayoutInflater.from(context);
	}

	/**
	 * Inflates the layout into this bar; with attachToRoot false the inflated root is added here.
	 */
	protected void addSubView(int layoutId, Boolean attachToRoot) {
		// With attachToRoot false the inflater still uses this view to size the root, which is
		// then added by hand, so the inflated root's layout params are kept.
		View v = linflater.inflate(layoutId, this, attachToRoot.booleanValue());
		if (!attachToRoot.booleanValue()) {
			addView(v);
		}
	}
}
