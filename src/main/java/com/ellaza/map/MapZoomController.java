/*
 * Animates the map's zoom level from the renderer's current level to a target level, scaling about
 * a fixed screen point. zoom and zoomAtPoint step mZoomLevel by mZoomStep, then
 * zoomToTargetLevelAtPoint records the start level, the target and the current slope and starts an
 * AnimationController. On each tick, onAnimationUpdated interpolates a level from the elapsed time
 * and hands it to the renderer. On end or cancel, the last interpolated level becomes mZoomLevel.
 * Because the live slope is carried into a new animation, a zoom started mid-animation continues
 * from the current rate of change instead of restarting from rest.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.ellaza.mapdal.NdsPoint;

/**
 * 地图缩放控制类
 */
public class MapZoomController implements AnimationController.AnimationEventHandler {
	/**
	 * Logical target level, set ahead of the animation: at 13 with step 1, two quick zoom-ins
	 * target 14 and then 15, even before the first animation finishes.
	 */
	private float mZoomLevel = 13.0f/**当前地图缩放幅度*/;	
	private float mZoomStep = 1.0f/**缩放步骤*/;
	private float mInitialZoomLevel/**动画起始时缩放幅度*/; 
	private float mTargetZoomLevel/**动画终点时缩放级别*/;
	private long mAnimationDuration = 300/**缩放动画时长*/;
	/**导数*/
	private float mSlope = 0.0f/**当前导数*/;
	private float mInitialSlope = 0.0f/**动画起始时导数*/;
	private float mNewZoomLevel/**当前新的缩放幅度*/;
	private Point mZoomCenter = new Point();/**缩放中心*/
	private AnimationController mAnimationController = null;/**缩放动画控制器*/
	private MapRenderer mMapRenderer = null;/**地图渲染类*/
	
	/**
	 * 地图缩放控制类构造函数
	 * @param mapRenderer 地图渲染类
	 */
	public MapZoomController(MapRenderer mapRenderer) {
		mMapRenderer = mapRenderer;
	}
	
	/**
	 * 根据传入的bZoomIn参数选择向内还是向外缩放地图
	 * @param bZoomIn 当前缩放方式（true-向内，false-向外）
	 */
	public void zoom(boolean bZoomIn) {
		NdsPoint nowCenter = mMapRenderer.getWorldCenterNds();/**nds坐标系统*/
		PointF pt = mMapRenderer.world2screenNds(nowCenter);
		// Adding 0.5 before truncating rounds non-negative coordinates, so 100.6 becomes 101.
		zoomAtPoint(bZoomIn, new Point((int)(pt.x + 0.5f), (int)(pt.y + 0.5f)));
	}
	
	/**
	 * 根据传入的bZoomIn参数选择向内还是向外缩放地图的某一个点
	 * @param bZoomIn 当前缩放方式（true-向内，false-向外）
	 * @param zoomCenter 缩放中心点
	 */
	public void zoomAtPoint(boolean bZoomIn, Point zoomCenter) {
		float newZoomLevel;
		if (bZoomIn) {
			newZoomLevel = mZoomLevel + mZoomStep;
		} else {
			newZoomLevel = mZoomLevel - mZoomStep;
		}
		zoomToTargetLevelAtPoint(newZoomLevel, zoomCenter);
	}
	
	/**
	 * 按指定的zoomLevel来放大或缩小地图
	 * @param zoomLevel 缩放等级
	 * @param zoomCenter 缩放中心点
	 */
	public void zoomToTargetLevelAtPoint(float zoomLevel, Point zoomCenter) {
		mZoomLevel = zoomLevel;
		/**初始化*/
		mInitialZoomLevel = mMapRenderer.getZoomLevel();
		mTargetZoomLevel = mZoomLevel;
		mInitialSlope = mSlope;
		mZoomCenter.set(zoomCenter.x, zoomCenter.y);
		if (null == mAnimationController) {
			mAnimationController = new AnimationController(this);
		}
		// The controller is created once and reused; onAnimationUpdated ignores the value the
		// controller passes and computes its own level.
		mAnimationController.setFromTo(mInitialZoomLevel, 
				mTargetZoomLevel).setCurvature(1).setDuration(mAnimationDuration).start();
	}
	
	/**
	 * 设置zoomLevel
	 * @param zoomLevel 缩放等级
	 */
	public void setZoomLevel(float zoomLevel) {
		mZoomLevel = zoomLevel;
	}
	
	/**
	 * 获取zoomLevel
	 * @return 当前zoomLevel值
	 */
	public float getZoomLevel() {
		return mZoomLevel;
	}
	
	/**
	 * 设置zoomStep
	 * @param zoomStep 缩放步长
	 */
	public void setZoomStep(float zoomStep) {
		mZoomStep = zoomStep;
	}
	
	/**
	 * 获取zoomStep
	 * @return zoomStep
	 */
	public float getZoomStep() {
		return mZoomStep;
	}
	
	/**
	 * 设置缩放动画时长（默认是300ms）
	 * @param duration 动画时长
	 */
	public void setAnimationDuration(long duration) {
		mAnimationDuration = duration;
	}
	
	/**
	 * 获取animationDuration
	 * @return animationDuration
	 */
	public float getAnimationDuration() {
		return mAnimationDuration;
	}

	@Override
	public void onAnimationUpdated(float value, Object object) {
		// Normalized progress: 150 ms into a 300 ms animation gives t = 0.5.
		float t = mAnimationController.getCurrentPlayTime() * 1.0f / 
				mAnimationDuration;
		// Chooses the blended path when the inherited slope is small relative to the distance. A
		// fresh zoom from 13 to 14 has 0 < 1 × 300 / 1000, so it takes this branch and reaches
		// 13.5 at t = 0.5.
		if (Math.abs(mInitialSlope) < Math.abs(mTargetZoomLevel - 
				mInitialZoomLevel) * mAnimationDuration / 1000.0f ) {
			float z = AnimationController.naturalCurveSlope(0.0f, 1.0f, 1.0f, t);
			float s = mInitialZoomLevel + mInitialSlope * t;
			float e = mTargetZoomLevel;
			s += (e - s) * t;
			mNewZoomLevel = s;
			mSlope = mInitialSlope + e * z - mInitialZoomLevel * z - 
					(t + z * t) * mInitialSlope;
		} else {
			// 三次曲线插值
			float a, b, s, e;
			s = mInitialZoomLevel;
			e = mTargetZoomLevel;
			a = -mInitialSlope - 2 * e + 2 * s + 2 * mInitialSlope;
			b = 3 * e - 3 * s - 2 * mInitialSlope;
			mNewZoomLevel = a * t * t * t + 
					b * t * t + mInitialSlope * t + s;
			mSlope = 3 * a * t * t + 2 * b * t + mInitialSlope;
		}
		// The renderer keeps mZoomCenter fixed on screen while applying the level.
		mMapRenderer.setZoomLevelAtPoint(mNewZoomLevel, mZoomCenter);
	}
	
	@Override
	public void onAnimationStart() {
			
	}
	
	/**
	 * After a cancel, mZoomLevel becomes the partially reached level, so the next step is counted
	 * from there.
	 */
	private void reset() {
		mSlope = 0f;
		mZoomLevel = mNewZoomLevel;
	}
	
	@Override
	public void onAnimationEnd() {
		reset();
	}

	@Override
	public void onAnimationCancel() {
		reset();
	}
}
