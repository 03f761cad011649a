/*
 * Singleton holding the main and small map renderers and the current route; it drives the main
 * renderer's heading, zoom, tilt and framing. setHeading and setZoomLevel notify registered
 * listeners after changing the renderer, and touchUp notifies the zoom listeners as well.
 * setMapRenderer must be called before any camera method, since they all dereference mapRenderer.
 * Whole-route framing also needs setRouteBase.
 */
package com.ellaza.enavi.ar.ui.manager;

import android.graphics.Rect;

import com.ellaza.enavi.ar.electroniceye.ElectronicEyeSignAnnotationManagerHelper;
import com.ellaza.map.MapRenderer;
import com.ellaza.navi.CameraData;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;
import java.util.List;

public class MapCameraManager {

	private MapRenderer mapRenderer = null;
	private MapRenderer mapSmallRenderer = null;
	private RouteBase routeBase;
	private Rect rect;
	
	public interface ZoomListener{
		public void onChange();
	}
	
	public interface HeadListener{
		public void onChange();
	}
	
	private List<ZoomListener> zoomlist = new ArrayList<MapCameraManager.ZoomListener>();
	
	private List<HeadListener> headlist = new ArrayList<MapCameraManager.HeadListener>();
	
	/**
	 * Appends without a duplicate check, so registering the same listener twice makes it fire
	 * twice per change.
	 */
	public void setZoomListener(ZoomListener zoomListener){
		zoomlist.add(zoomListener);
	}
	
	public void setHeadListener(HeadListener headListener){
		headlist.add(headListener);
	}
	private MapCameraManager() {
	}

	private static final class InstanceHolder {
		private static final MapCameraManager INSTANCE = new MapCameraManager();
	}

	public static MapCameraManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void setMapRenderer(MapRenderer mapRenderer) {
		this.mapRenderer = mapRenderer;
	}

	public void setSmallMapRenderer(MapRenderer mapRenderer) {
		this.mapSmallRenderer = mapRenderer;
	}

	public MapRenderer getMapRenderer() {
		return mapRenderer;
	}

	public MapRenderer getSmallMapRenderer() {
		return mapSmallRenderer;
	}

	/**
	 * 获取地图朝向 (0~360)
	 * 
	 * @return 地图朝向
	 */
	public float getHeading() {
		// Adding 360 before the modulus maps negative headings into range: -90 becomes 270, and
		// 450 becomes 90.
		return (360 + mapRenderer.getHeading()) % 360;
	}

	/**
	 * 设置地图朝向
	 * 
	 * @param heading
	 *            地图朝向(0~360)
	 */
	public void setHeading(float heading) {
		mapRenderer.setHeading(heading);
		for (HeadListener headListener : headlist) {
			headListener.onChange();
		}
	}

	/**
	 * 获取地图缩放级别
	 * 
	 * @return 地图缩放级别
	 */
	public float getZoomLevel() {
		// Clamped only from above, at 16; values below the minimum pass through unchanged.
		float zoom = mapRenderer.getZoomLevel();
		if (zoom >= getMaxZoomLevel()) {
			zoom = getMaxZoomLevel();
		}
		return zoom;
	}

	/**
	 * 设置地图缩放级别
	 * 
	 * @param zoomLevel 地图缩放级别
	 */
	public void setZoomLevel(float zoomLevel) {
		mapRenderer.setZoomLevel(zoomLevel);
		for (ZoomListener zoomListener : zoomlist) {
			zoomListener.onChange();
		}
	}

	/**
	 * 获取最大级别
	 * 
	 * @return 最大级别
	 */
	public float getMaxZoomLevel() {
		return 16;
	}
	
	/**
	 * 获取最小缩放级别
	 * 
	 * @return 最小级别
	 */
	public float getMinZoomLevel() {
		return mapRenderer.getZoomLevelRange().x;
	}

	/**
	 * 触屏离开事件
	 */
	public void touchUp() {
		for (ZoomListener zoomListener : zoomlist) {
			zoomListener.onChange();
		}
	}

	public void setRouteBase(RouteBase routeBase) {
		this.routeBase = routeBase;
	}

	public RouteBase getRouteBase() {
		return routeBase;
	}
	
	/**
	 * Pads the route's bounding box by one sixth of its diagonal on every side before fitting. For
	 * example, a 300 by 400 box has a diagonal of 500, giving an integer pad of 83, so the fitted
	 * area is 466 by 566.
	 */
	private void fitWorldArea() {
		Rect rect = MapCameraManager.getInstance().getRouteBase().getBoundingBox();
		if (rect !=null) {
			int distance = (int) Math.sqrt(Math.pow((rect.right - rect.left), 2)+
					Math.pow((rect.bottom - rect.top), 2));
			this.rect = new Rect();
			this.rect.left = rect.left - distance /6;
			this.rect.top = rect.top - distance/6;
			this.rect.right = rect.right + distance/6;
			this.rect.bottom = rect.bottom + distance/6;
			MapCameraManager.getInstance().getMapRenderer()
			.fitWorldArea(this.rect);
		}
		
	}

	/**
	 * 聚焦到全程
	 */

	public void setOverallDiagram() {
		// 规划路径成功则聚焦
		if (routeBase != null) {
			// The whole route is framed only when the electronic eye list is null or empty;
			// otherwise the camera is left unchanged. Without a route, the view is only tilted to
			// 90.
			if(ElectronicEyeSignAnnotationManagerHelper.getInstence()
					.getElectronicEyes()==null||
					ElectronicEyeSignAnnotationManagerHelper.getInstence()
					.getElectronicEyes().size()==0) {
			MapCameraManager.getInstance().getMapRenderer()
					.setElevation(90);
			MapCameraManager.getInstance().fitWorldArea();
			}
		} else {
			MapCameraManager.getInstance().getMapRenderer().setElevation(90);
		}
	}

	/**
	 * 设置当前坐标设为中心，并定位到指定地图基数
	 */
	public void setPart(CameraData cameraData) {
		// Fixed tilt 20 and zoom 14, centred on the camera position. The zoom goes straight to the
		// renderer, so zoom listeners are not notified.
		MapCameraManager.getInstance().getMapRenderer().setElevation(20);
		MapCameraManager.getInstance().getMapRenderer()
				.setWorldCenter(cameraData.position);
		MapCameraManager.getInstance().getMapRenderer().setZoomLevel(14);
		
	}
}
