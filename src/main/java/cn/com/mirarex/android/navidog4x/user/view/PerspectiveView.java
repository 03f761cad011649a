/*
 * A RelativeLayout that reports its on-screen area to a single listener, in coordinates relative
 * to the map view. Each layout pass recomputes the rectangle and sends it. When the view or its
 * window becomes visible again, the last rectangle is sent once more, but only after a first
 * layout has produced one.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.mirarex.android.navidog4x.util.FrameHelper;

public class PerspectiveView extends RelativeLayout {

	public interface MyOnLayoutChangeListener {

		public void draw(Rect refRect);
	}

	private MyOnLayoutChangeListener myOnLayoutChangeListener;

	private Rect mapWindowRect;

	public PerspectiveView(Context context) {
		super(context);
	}

	public PerspectiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PerspectiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// 坐标系转换，坐标原点变化，需要转为相对于mapview原点的坐标
		mapWindowRect = new Rect();
		getGlobalVisibleRect(mapWindowRect);

		Rect mapRect = new Rect();
		FrameHelper.getMapView().getGlobalVisibleRect(mapRect);

		mapWindowRect = new Rect(mapWindowRect.left - mapRect.left,
				mapWindowRect.top - mapRect.top, mapWindowRect.right
						- mapRect.left, mapWindowRect.bottom - mapRect.top);

		if (myOnLayoutChangeListener != null) {
			myOnLayoutChangeListener.draw(mapWindowRect);
		}

	}

	public void addMyOnLayoutChangeListener(
			MyOnLayoutChangeListener onLayoutChangeListener) {
		// Only one listener is kept: a later call replaces the earlier one, and null stops the
		// callbacks.
		this.myOnLayoutChangeListener = onLayoutChangeListener;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// Skipped before the first layout, when no rectangle exists yet.
		if (mapWindowRect != null) {
			if (myOnLayoutChangeListener != null
					&& visibility == View.VISIBLE) {
				myOnLayoutChangeListener.draw(mapWindowRect);
			}
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		if (mapWindowRect != null) {
			if (myOnLayoutChangeListener != null
					&& visibility == View.VISIBLE) {
				myOnLayoutChangeListener.draw(mapWindowRect);
			}
		}
	}
}
