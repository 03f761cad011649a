// Stand-in for the map engine's renderer: keeps the camera (centre, zoom, heading, elevation) and the
// overlays, which the map view draws; world2screen projects with the camera (no GL drawing, so
// annotations and style are not kept).
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ellaza.mapdal.NdsPoint;

import java.util.ArrayList;
import java.util.List;

public class MapRenderer {
	private final Rect viewport = new Rect();
	private Point worldCenter = new Point(11639750, 3990850);
	private float zoomLevel = 12;
	private float heading;
	private float elevation;
	/** The overlays in drawing order, the top one last. */
	final List<Overlay> overlays = new ArrayList<Overlay>();

	public void setViewport(Rect rect) {
		viewport.set(rect);
	}

	public Rect getViewport() {
		return new Rect(viewport);
	}

	public void addOverlay(Overlay overlay) {
		overlays.add(overlay);
	}

	public void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	public void bringOverlayToTop(Overlay overlay) {
		if (overlays.remove(overlay)) {
			overlays.add(overlay);
		}
	}

	public void addAnnotation(Annotation annotation) {
	}

	public void removeAnnotation(Annotation annotation) {
	}

	public float getHeading() {
		return heading;
	}

	public void setHeading(float heading) {
		this.heading = (heading % 360 + 360) % 360;
	}

	public float getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(float zoomLevel) {
		PointF range = getZoomLevelRange();
		this.zoomLevel = Math.max(range.x, Math.min(range.y, zoomLevel));
	}

	/** x = minimum, y = maximum zoom level. */
	public PointF getZoomLevelRange() {
		return new PointF(0, 17);
	}

	public void setElevation(float elevation) {
		this.elevation = elevation;
	}

	public float getElevation() {
		return elevation;
	}

	public void setWorldCenter(Point center) {
		worldCenter = new Point(center);
	}

	public Point getWorldCenter() {
		return new Point(worldCenter);
	}

	public NdsPoint getWorldCenterNds() {
		return new NdsPoint(worldCenter);
	}

	/** Centres on the area and takes the largest zoom level that shows it all. */
	public void fitWorldArea(Rect area) {
		worldCenter = new Point(area.centerX(), area.centerY());
		float zoom = getZoomLevelRange().y;
		while (zoom > getZoomLevelRange().x && (area.width() * scale(zoom) > viewport.width() || area.height() * scale(zoom) > viewport.height())) {
			zoom -= 0.5f;
		}
		zoomLevel = zoom;
	}

	/** Pixels per 1e-5 degree at a zoom level (256 px tiles). */
	private static float scale(float zoom) {
		return (float) (256 * Math.pow(2, zoom) / 36000000);
	}

	public PointF world2screen(Point p) {
		float s = scale(zoomLevel);
		float dx = (p.x - worldCenter.x) * s;
		float dy = -(p.y - worldCenter.y) * s;
		double a = Math.toRadians(heading);
		return new PointF(viewport.centerX() + (float) (dx * Math.cos(a) - dy * Math.sin(a)),
				viewport.centerY() + (float) (dx * Math.sin(a) + dy * Math.cos(a)));
	}

	public void loadStyleSheet(String path) {
	}

	public void setStyleClass(String name) {
	}

	public void enableMaskDraw(boolean enable) {
	}

	public void setMaskDrawer(MaskDrawer drawer) {
	}

	/** What the renderer tells the map's host; this stand-in tells of finished camera animations. */
	public interface Listener {
		void onNeedsDisplay();

		void onCameraChanged(int state);

		void onCameraAnimationEnded();

		void onTileLoadingFinished();

		void onLayerTilesLoaded(int[] layers);

		void onLayerTilesReadyForDraw(int[] layers);

		void onOnlineDataVersionChecked(boolean newVersion);

		void onUserRasterDataUpdated(int layerId);

		void onPoiSelected(String poiType, Point screenPosition);

		void onPoiSelectedNds(String poiType, NdsPoint ndsPoint);

		void onPoiDeselected(String poiType, Point screenPosition);

		void onPoiDeselectedNds(String poiType, NdsPoint ndsPoint);

		void onPoiClicked(String poiType, Point screenPosition);

		void onAnnotationSelected(Annotation annotation);

		void onAnnotationDeselected(Annotation annotation);

		void onAnnotationClicked(Annotation annotation, int area);

		void onOverlaySelected(Overlay overlay, Point screenPosition);

		void onOverlaySelectedNds(Overlay overlay, NdsPoint ndsPoint);

		void onOverlayDeselected(Overlay overlay);

		void onOverlayClicked(Overlay overlay, int area);

		void onFocusChanged(int focusType, int id);

		void onGestureAnimationEvent(boolean isStart);
	}

	private final List<Listener> listeners = new ArrayList<Listener>();

	public MapRenderer() {
	}

	public MapRenderer(Listener listener) {
		addListener(listener);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	/** Draws a frame; there is no GL here, so nothing is drawn. */
	public void draw() {
	}

	public PointF world2screenNds(NdsPoint p) {
		return world2screen(p.toPoint());
	}

	/** Zooms so that the world point under the screen point stays there. */
	public void setZoomLevelAtPoint(float level, Point screen) {
		double a = Math.toRadians(heading);
		float sx = screen.x - viewport.centerX();
		float sy = screen.y - viewport.centerY();
		double dx = sx * Math.cos(a) + sy * Math.sin(a);
		double dy = -sx * Math.sin(a) + sy * Math.cos(a);
		float s = scale(zoomLevel);
		double wx = worldCenter.x + dx / s;
		double wy = worldCenter.y - dy / s;
		setZoomLevel(level);
		s = scale(zoomLevel);
		worldCenter = new Point((int) Math.round(wx - dx / s), (int) Math.round(wy + dy / s));
	}

	/** Camera changes up to commitAnimations form one animation; here they apply at once. */
	public void beginAnimations() {
	}

	/** Ends the animation begun by beginAnimations (duration ms, curve type). */
	public void commitAnimations(int duration, int curve) {
		for (Listener l : new ArrayList<Listener>(listeners)) {
			l.onCameraAnimationEnded();
		}
	}
}
