/*
 * Base for the settings screens. It keeps a title string id and puts it on the top bar when
 * listeners are registered. Both the top-left button and the back key lead to goBack. Subclasses
 * add content by overriding registerListener (calling super first), setViewData or doRefreshView.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * A settings screen (layout option_simple) that shows only its title and goes back with the
 * top-left button or the back key; the screens built on it have no content in this build.
 */
abstract class OptionSimpleEvent extends ViewEventAbs {
	/**
	 * String resource id, resolved only in registerListener.
	 */
	private final int titleId;

	OptionSimpleEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy, int titleId) {
		super(tag, viewPara, proxy);
		this.titleId = titleId;
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		// Every layout these screens use must contain a SimpleTopBar with id option_top_layout, or
		// this cast and the calls after it fail. OptionPoiListEvent sets its own click listener on
		// the same bar after this one.
		SimpleTopBar topBar = (SimpleTopBar) view.findViewById(R.id.option_top_layout);
		topBar.setCenterTitleText(context.getString(titleId));
		topBar.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				if (btnId == SuperTopBar.SUPERTOPBUTTONID.SUPER_L_LEFT) {
					goBack();
				}
			}
		});
	}

	/**
	 * Always calls goBack and returns true.
	 */
	public boolean keyBack() {
		goBack();
		return true;
	}

	/** The screen has no content to fill. */
	public void setViewData(OPTION_VIEW_TYPE type, Object obj) {
	}
}
