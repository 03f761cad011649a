package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.limpidj.android.anno.AnnotationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The view part of a page.
 */
public class BaseViewer {
	private static final List<String> LAYOUT_NAMES = Arrays.asList("layout_portrait", "layout_landscape", "layout_square");

	private View contentView;
	private String layoutName;
	private boolean appeared;
	private boolean going;
	private boolean backing;
	private boolean viewChange;
	/** Sub-viewers added to this one's content, added again to each new layout. */
	private final List<AutoAddContentViewListener> added = new ArrayList<AutoAddContentViewListener>();

	/** Adds a sub-viewer's content to root() in doAdd; root() null leaves it out. */
	public static class AutoAddContentViewListener {
		private final BaseViewer viewer;

		public AutoAddContentViewListener(BaseViewer viewer) {
			this.viewer = viewer;
		}

		public BaseViewer getViewer() {
			return viewer;
		}

		public ViewGroup root() {
			return null;
		}

		/** A negative index adds at the end. */
		protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
			if (requestLayoutIndex < 0) {
				doAdd(parent, view);
			} else {
				parent.addView(view, requestLayoutIndex);
			}
		}

		protected void doAdd(ViewGroup parent, View view) {
			parent.addView(view);
		}
	}

	/** "layout_portrait", "layout_landscape" or "layout_square" (landscape nearer square than 4:3). */
	private static String screenLayoutName(Context context) {
		Configuration c = context.getResources().getConfiguration();
		if (c.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			return "layout_portrait";
		}
		return c.screenWidthDp * 3 < c.screenHeightDp * 4 ? "layout_square" : "layout_landscape";
	}

	public View getContentView() {
		return contentView;
	}

	/** Content given from the parent's layout. */
	public void setContentView(View view) {
		contentView = view;
		if (view != null) {
			layoutName = screenLayoutName(view.getContext());
		}
	}

	public String getLayoutName() {
		return layoutName;
	}

	public boolean isTargetLayout(String name) {
		return name.equals(layoutName);
	}

	public boolean isNotPortrait() {
		return !isTargetLayout("layout_portrait");
	}

	public int getViewId() {
		return contentView == null ? View.NO_ID : contentView.getId();
	}

	public boolean isAttached() {
		return contentView != null && contentView.getParent() != null;
	}

	/** The page is being opened. */
	public boolean isGoing() {
		return going;
	}

	/** The page is being returned to. */
	public boolean isBacking() {
		return backing;
	}

	/** The first appear of this viewer. */
	public boolean isInitViewer() {
		return !appeared;
	}

	/** The layout was made for this appear. */
	public boolean isInitLayout() {
		return viewChange;
	}

	/** The layout differs from the last appear's (a turn of the screen, or the first appear). */
	public boolean isViewChange() {
		return viewChange;
	}

	/**
	 * Shows this viewer in container as its page is gone to or returned to: the layout is made
	 * again when the screen's has changed, then appear() runs.
	 */
	public void show(ViewGroup container, boolean going, boolean backing) {
		this.going = going;
		this.backing = backing;
		Context context = container.getContext();
		viewChange = contentView == null || !screenLayoutName(context).equals(layoutName);
		if (viewChange) {
			if (contentView != null && contentView.getParent() != null) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			makeContent(context, container);
			container.addView(contentView);
			if (this instanceof InjectViewListener) {
				((InjectViewListener) this).injectView();
				((InjectViewListener) this).injectViewToSubViewer();
			}
			for (AutoAddContentViewListener l : added) {
				l.getViewer().add(context, l);
			}
		}
		appear();
		appeared = true;
		this.going = false;
		this.backing = false;
		viewChange = false;
	}

	public void appear() {
	}

	/** Runs appear() again in the present state. */
	public void refresh() {
		appear();
	}

	/** Whether back was used up here. */
	public boolean onBackPressed() {
		return false;
	}

	/** The page is closed: the content leaves the screen. */
	public void onDestroy() {
		if (isAttached()) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
	}

	/** Makes this viewer's content and adds it through listener to parent's content, now and after each layout change. */
	public void useByCreateWithAdd(BaseViewer parent, AutoAddContentViewListener listener) {
		parent.added.add(listener);
		add(parent.getContentView().getContext(), listener);
	}

	private void add(Context context, AutoAddContentViewListener listener) {
		ViewGroup root = listener.root();
		makeContent(context, root);
		if (root != null) {
			listener.doAdd(root, contentView, -1);
		}
	}

	private void makeContent(Context context, ViewGroup root) {
		layoutName = screenLayoutName(context);
		ViewerSetting setting = (ViewerSetting) (this instanceof AnnotationProvider ? ((AnnotationProvider) this).getAnnotation(ViewerSetting.class) : getClass().getAnnotation(ViewerSetting.class));
		if (setting != null) {
			int[] ids = setting.layoutIds();
			contentView = LayoutInflater.from(context).inflate(ids[Math.min(LAYOUT_NAMES.indexOf(layoutName), ids.length - 1)], root, false);
		} else {
			contentView = createContentView(context);
		}
		if (contentView.getId() == View.NO_ID) {
			contentView.setId(View.generateViewId());
		}
	}

	/** The content of a viewer without a layout. */
	protected View createContentView(Context context) {
		return new FrameLayout(context);
	}
}
