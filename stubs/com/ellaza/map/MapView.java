// Stand-in for the map engine's GL map view: the renderer is not rebuilt, so it draws a plain
// placeholder (a water-blue ground with the centre's coordinates, the given spots and route
// line) instead of map tiles. Map points are 1/100000 degree; one pixel is 10 of them. The
// renderer's overlays (route lines, icons as dots) are drawn where its camera projects them.
package com.ellaza.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapView extends View {
	private static final int UNITS_PER_PX = 10;

	/** What the map view tells its host. */
	public interface Listener {
		/** The map is ready to draw (after the view first gets its size). */
		void onInitialized(boolean initialized);

		/** A named spot on the map was tapped, at map point (mapX, mapY). */
		void onPoiSelected(String name, int mapX, int mapY);
	}

	/** A named point drawn on the map. */
	public static class Spot {
		public final String name;
		public final Point point;

		public Spot(String name, Point point) {
			this.name = name;
			this.point = point;
		}
	}

	private Listener listener;
	private boolean initialized;
	private final MapController controller = new MapController(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean nightMode;
	private List<Spot> spots = new ArrayList<Spot>();
	private List<Point> route = new ArrayList<Point>();
	/** Where the centre is drawn, in pixels from the view's top; MIN_VALUE for the middle. */
	protected int centerY = Integer.MIN_VALUE;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context) {
		this(context, null);
	}

	private MapRenderer renderer;
	private MapRenderer smallRenderer;

	/** The renderer exists once the surface is created (null before). */
	public MapRenderer getMapRenderer() {
		return renderer;
	}

	public MapRenderer getSmallMapRenderer() {
		return smallRenderer;
	}

	/** No GL surface here: called when the view first gets its size. */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Point center = controller.getMapCenter();
		renderer = new MapRenderer();
		renderer.setWorldCenter(center);
		smallRenderer = new MapRenderer();
		renderer.setViewport(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		renderer.setViewport(new Rect(0, 0, width, height));
		smallRenderer.setViewport(new Rect(0, 0, width, height));
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void requestRender() {
		invalidate();
	}

	public void enableRefresh(boolean enable) {
	}

	public void setZOrderMediaOverlay(boolean onTop) {
	}

	public void onDestroy() {
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setSpots(List<Spot> spots) {
		this.spots = spots;
		invalidate();
	}

	/** Adds spots to the shown ones (another layer of marks). */
	public void addSpots(List<Spot> more) {
		spots = new ArrayList<Spot>(spots);
		spots.addAll(more);
		invalidate();
	}

	public void removeSpots(List<Spot> gone) {
		spots = new ArrayList<Spot>(spots);
		spots.removeAll(gone);
		invalidate();
	}

	public void setRoute(List<Point> route) {
		this.route = route;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (renderer == null && w > 0 && h > 0) {
			onSurfaceCreated(null, null);
			onSurfaceChanged(null, w, h);
		}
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

	private float screenX(Point p) {
		return getWidth() / 2f + (p.x - controller.getMapCenter().x) / (float) UNITS_PER_PX;
	}

	private float screenY(Point p) {
		float middle = centerY == Integer.MIN_VALUE ? getHeight() / 2f : centerY;
		return middle - (p.y - controller.getMapCenter().y) / (float) UNITS_PER_PX;
	}

	/** A tap within 24 pixels of a spot selects it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			for (Spot s : spots) {
				if (Math.hypot(screenX(s.point) - event.getX(), screenY(s.point) - event.getY()) < 24) {
					listener.onPoiSelected(s.name, s.point.x, s.point.y);
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(nightMode ? Color.rgb(20, 40, 70) : Color.rgb(170, 210, 240));
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
		paint.setStrokeWidth(6);
		paint.setColor(Color.rgb(30, 110, 220));
		for (int i = 1; i < route.size(); i++) {
			canvas.drawLine(screenX(route.get(i - 1)), screenY(route.get(i - 1)), screenX(route.get(i)), screenY(route.get(i)), paint);
		}
		if (renderer != null) {
			drawOverlays(canvas);
		}
		paint.setColor(nightMode ? Color.WHITE : Color.rgb(30, 30, 30));
		for (Spot s : spots) {
			canvas.drawCircle(screenX(s.point), screenY(s.point), 8, paint);
			canvas.drawText(s.name, screenX(s.point) + 10, screenY(s.point), paint);
		}
		Point c = controller.getMapCenter();
		String text = "MAP " + c.x / 100000.0 + ", " + c.y / 100000.0;
		canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, screenY(c), paint);
	}

	/** Route lines first, then icons above them. */
	private void drawOverlays(Canvas canvas) {
		paint.setColor(Color.rgb(30, 110, 220));
		for (Overlay o : renderer.overlays) {
			for (int i = 0; o instanceof RouteOverlay && i < ((RouteOverlay) o).route.getSegmentNumber(); i++) {
				Point[] leg = ((RouteOverlay) o).route.getSegmentFinePoints(i);
				PointF a = renderer.world2screen(leg[0]);
				PointF b = renderer.world2screen(leg[1]);
				canvas.drawLine(a.x, a.y, b.x, b.y, paint);
			}
		}
		paint.setColor(Color.rgb(230, 80, 30));
		for (Overlay o : renderer.overlays) {
			if (!o.isHidden() && o.getPosition() != null) {
				PointF p = renderer.world2screen(o.getPosition());
				canvas.drawCircle(p.x, p.y, 8, paint);
			}
		}
	}

	/** Copies pixels read from GL (RGBA bytes, bottom row first) into bitmap. */
	public static void convertPixelToBitmap(IntBuffer pixels, Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] row = new int[w];
		for (int y = 0; y < h; y++) {
			pixels.position((h - 1 - y) * w);
			pixels.get(row);
			for (int x = 0; x < w; x++) {
				int abgr = row[x];
				row[x] = (abgr & 0xff00ff00) | ((abgr & 0xff) << 16) | ((abgr >> 16) & 0xff);
			}
			bitmap.setPixels(row, 0, w, 0, y, w, 1);
		}
	}
}
