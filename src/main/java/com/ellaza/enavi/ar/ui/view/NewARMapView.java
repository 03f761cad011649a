/*
 * Sets up an AR map view once, on the GL thread. The setup loads the AR style sheet, sets the zoom
 * and a mask drawer, adds car, start and end icon overlays, and passes both renderers to
 * MapCameraManager. Each surface change resizes the mask area to the viewport, and the first one
 * that finds a listener set fires onMapRenderCreate. Car orientation drives the icon's angle and,
 * in car-up mode, the map heading. Routes are added as overlays and kept in a list so they can be
 * removed together. Methods that use mMapRender without a null check must run after
 * onSurfaceCreated.
 */
package com.ellaza.enavi.ar.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.enavi.ar.config.Configs;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.ui.manager.MapCameraManager;
import com.ellaza.enavi.ar.ui.util.DensityUtil;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapView;
import com.ellaza.map.MaskDrawer;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.RouteOverlayStyleLoader;
import com.ellaza.map.Texture;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NewARMapView extends MapView {
	public NewARMapView(Context context) {
		super(context);
	}
	
	public NewARMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private MapRenderer mMapRender;
	private MaskDrawer mDrawer;
	private IconOverlay mCarIconOverlay;
	private RouteOverlay mRouteOverlay;
	/**
	 * Holds every overlay added by drawRoute, while mRouteOverlay refers only to the latest one.
	 */
	private final List<RouteOverlay> mRouteOverlays = new ArrayList<RouteOverlay>();
	private IconOverlay mStartIconOverlay;
	private IconOverlay mEndIconOverlay;

	/**
	 * Guards the setup in onSurfaceCreated so that a recreated surface does not load styles or add
	 * overlays a second time.
	 */
	private boolean mARInited = false;
	private boolean mEnableShowCarIcon = false;
	/**
	 * When true, setCarOriention also turns the map so the car points up.
	 */
	private boolean mIsCarUp = false;
	/**
	 * Ensures onMapRenderCreate is delivered at most once per view.
	 */
	private boolean mCreateMapRender = false;
	private MapRenderListener mMapRenderListener;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		Log.i("GLThreadName", "NewARMapView onSurfaceCreated threadName="
				+ Thread.currentThread().getName());
		// Renames the GL thread so later log lines can identify it. The two log calls record the
		// name before and after the change.
		Thread.currentThread().setName("GL_NewARMapView");
		Log.i("GLThreadName", "NewARMapView set thread name after--->threadName="
				+ Thread.currentThread().getName());

		if (!mARInited) {
			mMapRender = getMapRenderer();
			MapCameraManager.getInstance().setMapRenderer(mMapRender);
			mMapRender.setZoomLevel(12);

			mMapRender.loadStyleSheet("res/map4_style_sheet_ar.json");
			mMapRender.setStyleClass("ar");

			MapRenderer SmallMarpRender = getSmallMapRenderer();
			MapCameraManager.getInstance().setSmallMapRenderer(SmallMarpRender);

			Texture texture = new Texture("res/maskdrawer.png");
			mDrawer = new MaskDrawer(texture, 3);
			// Sizes the mask to the current viewport. onSurfaceChanged does this again whenever
			// the surface size changes.
			mDrawer.setArea(mMapRender.getViewport());
			mMapRender.enableMaskDraw(true);
			mMapRender.setMaskDrawer(mDrawer);

			mCarIconOverlay = new IconOverlay("res/arcar.png", true);
			mCarIconOverlay.setOrientAngle(0);
			mCarIconOverlay.setScaleFactor(DensityUtil.getScaleFactor());
			mMapRender.addOverlay(mCarIconOverlay);
			// Hides the icon, moves it above the overlays added so far, then shows it again, so it
			// ends up visible and on top.
			mCarIconOverlay.setHidden(true);
			mMapRender.bringOverlayToTop(mCarIconOverlay);
			mCarIconOverlay.setHidden(false);

			// Places the car at the configured GPS position until real fixes arrive.
			setCarPosition(Configs.getGpsPosition());

			// 起个终点annotation
			mStartIconOverlay = new IconOverlay("res/arse.png", true);
			mMapRender.addOverlay(mStartIconOverlay);
			mStartIconOverlay.setHidden(false);

			mEndIconOverlay = new IconOverlay("res/arse.png", true);
			mMapRender.addOverlay(mEndIconOverlay);
			mEndIconOverlay.setHidden(false);

			mARInited = true;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		if (mDrawer != null) {
			// Reads the viewport after the superclass has handled the new size, so the mask covers
			// the resized surface.
			mDrawer.setArea(getMapRenderer().getViewport());
		}
		// If the listener is set only after the first surface change, the callback fires on the
		// next surface change instead.
		if (!mCreateMapRender && mMapRenderListener != null) {
			mCreateMapRender = true;
			mMapRenderListener.onMapRenderCreate();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void setMapRenderCreateCallBack(MapRenderListener cb) {
		this.mMapRenderListener = cb;
	}

	/**
	 * 地图回正
	 */
	public void setMapNorthUp() {
		enableCarUp(false);
		// Car-up mode is turned off first, so later orientation updates leave the heading at 0.
		mMapRender.setHeading(0);
	}

	/**
	 * 设置车标方向，并在车方向朝上的时候地图旋转相应的角度
	 * 
	 * @param direction
	 */
	public void setCarOriention(float direction) {
		if (mCarIconOverlay != null) {
			mCarIconOverlay.setOrientAngle(direction);
			if (mIsCarUp) {
				// The map turns opposite to the car. A direction of 90 gives a heading of 270,
				// which keeps the car icon pointing up.
				mMapRender.setHeading(360 - direction);
			}
		}
	}

	/**
	 * @return 返回车标的方向
	 */
	public float getCarOriention() {
		if(mCarIconOverlay != null){
			return mCarIconOverlay.getOrientAngle();
		}
		// Returns 0 before onSurfaceCreated has created the icon.
		return 0;
	}

	/**
	 * 开启关闭车朝向上
	 * 
	 * @param enable
	 */
	public void enableCarUp(boolean enable) {
		// Acts only on a real change. Turning the mode on applies the current car angle at once,
		// while turning it off keeps whatever heading is set.
		if (mIsCarUp != enable) {
			mIsCarUp = enable;
			if(mIsCarUp){
				mMapRender.setHeading(360 - getCarOriention());
			}
		}
	}

	/**
	 * 设置车标的位置
	 * 
	 * @param position
	 */
	public void setCarPosition(Point position) {
		if (mCarIconOverlay != null) {
			mCarIconOverlay.setPosition(position);
		}
	}

	/**
	 * @return 获取车标位置
	 */
	public Point getCarPosition() {
		Point p = null;
		if (mCarIconOverlay != null) {
			p = mCarIconOverlay.getPosition();
		}
		// Falls back to a new Point copied from the configured GPS position when the icon is
		// missing or has no position.
		if (p == null) {
			p = new Point(Configs.getGpsPosition());
		}
		return p;
	}

	/**
	 * 一次gps连接上即显示车标
	 */
	public void showCarOnceGpsConnected() {
		// Runs only once, because the flag is set even when the renderer is not ready. A call made
		// before onSurfaceCreated therefore shows nothing, and later calls do nothing.
		if (!mEnableShowCarIcon) {
			mEnableShowCarIcon = true;
			if (mMapRender != null && mCarIconOverlay != null) {
				mCarIconOverlay.setHidden(false);
				mMapRender.bringOverlayToTop(mCarIconOverlay);
				setCarPosition(Configs.getGpsPosition());
			}
		}
	}

	/**
	 * 显示起终点标注
	 * 
	 * @param startPoint
	 * @param endPoint
	 */
	public void showStartAndEndAnnotation(Point startPoint, Point endPoint) {
		// Does nothing until both icons exist, that is, before onSurfaceCreated.
		if (mStartIconOverlay != null && mEndIconOverlay != null) {
			mStartIconOverlay.setPosition(startPoint);
			mEndIconOverlay.setPosition(endPoint);
			mStartIconOverlay.setHidden(false);
			mEndIconOverlay.setHidden(false);
		}
	}

	/**
	 * 隐藏起终点标注
	 */
	public void hideStartAndEndAnnotation() {
		if (mStartIconOverlay != null && mEndIconOverlay != null) {
			mStartIconOverlay.setHidden(true);
			mEndIconOverlay.setHidden(true);
		}
	}

	/**
	 * 绘制路线
	 * 
	 * @param route
	 */
	public void drawRoute(RouteBase route) {
		// Each call adds a new overlay and keeps a reference to it. It needs
		// mMapRender, so it must run after onSurfaceCreated.
		mRouteOverlay = new RouteOverlay(route);
		mRouteOverlay.setStyleLoader(new RouteOverlayStyleLoader(
				"res/route_style_sheet_ar.json"));
		mRouteOverlay.selectStyleClass("DEFAULT");
		mMapRender.addOverlay(mRouteOverlay);
		mRouteOverlays.add(mRouteOverlay);
		// Asks for a frame so the new route shows without waiting for another change.
		requestRender();
	}

	/**
	 * 清楚所有路线
	 */
	public void removeAllRoutes() {
		// Removes every tracked overlay from the renderer and empties the list. mRouteOverlay
		// still refers to the last route drawn.
		for (RouteOverlay overlay : mRouteOverlays) {
			mMapRender.removeOverlay(overlay);
		}
		mRouteOverlays.clear();
	}

	/**
	 * 地图渲染器创建后的回调
	 */
	public interface MapRenderListener {
		/**
		 * Called on the GL thread from onSurfaceChanged, once the renderer has a surface size.
		 */
		public void onMapRenderCreate();
	}
}
