// Stand-in for the map engine's GL map view: the renderer is not rebuilt, so it draws a plain
// placeholder (a water-blue ground with the centre's coordinates) instead of map tiles.
package com.ellaza.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	/** What the map view tells its host. */
	public interface Listener {
		/** The map is ready to draw (after the view first gets its size). */
		void onInitialized(boolean initialized);
	}

	private Listener listener;
	private boolean initialized;
	private final MapController controller = new MapController(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean nightMode;
	/** Where the centre is drawn, in pixels from the view's top; MIN_VALUE for the middle. */
	protected int centerY = Integer.MIN_VALUE;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!initialized && w > 0 && h > 0 && listener != null) {
			initialized = true;
			post(() -> listener.onInitialized(true));
		}
	}

	public MapController getController() {
		return controller;
	}

	public void setNightMode(boolean night) {
		nightMode = night;
		invalidate();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(nightMode ? Color.rgb(20, 40, 70) : Color.rgb(170, 210, 240));
		paint.setColor(nightMode ? Color.WHITE : Color.rgb(30, 30, 30));
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
		Point c = controller.getMapCenter();
		String text = "MAP " + c.x / 100000.0 + ", " + c.y / 100000.0;
		canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, centerY == Integer.MIN_VALUE ? getHeight() / 2f : centerY, paint);
	}
}
