/*
 * Vertical LinearLayout base whose initView runs the build steps in a fixed order: create the
 * layout, find the child views, style them, then register listeners.
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/** Base of the screens' widgets: initView() inflates, finds, styles and registers the views. */
public abstract class ViewWidgetAbs extends LinearLayout {

	public ViewWidgetAbs(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ViewWidgetAbs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Subclasses call this themselves; the constructors do not. The order matters, since finding
	 * views needs the layout created first.
	 */
	protected void initView() {
		onCreateView();
		onFindView();
		onInitStyleView();
		onRegisterView();
	}

	/** 把布局填充到本视图中 */
	protected View createViewFromId(int layoutId) {
		// Inflates with this view as root and attaches it, so the return value is this view, not
		// the layout's own root.
		return LayoutInflater.from(getContext()).inflate(layoutId, this);
	}

	protected abstract void onCreateView();

	protected abstract void onFindView();

	/**
	 * Optional step that does nothing unless overridden.
	 */
	protected void onInitStyleView() {
	}

	protected abstract void onRegisterView();
}
