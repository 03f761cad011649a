/*
 * Renders the map off screen on a dedicated thread. start launches RenderThread, which sets up GL
 * through SurfaceGLHelper, creates a MapRenderer if it has none, registers this object as its
 * listener and then loops. A frame is drawn only after onNeedsDisplay sets mNeedRender; otherwise
 * the thread sleeps mRenderInterval milliseconds. onPause and onResume block and wake the loop
 * through mLock. screenShot reads the pixels of mViewRect into a reused bitmap. stop sets the stop
 * flag, interrupts and joins the thread, then drops the renderer and recycles the bitmap.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NdsPoint;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 离屏渲染类。先使用setRenderInterval()和setListener()来设置该类的一些参数和注册
 * 回调函数，然后调用start()开启一个子线程来进行画图，最后调用stop()
 * 停止后台画图线程。
 */
public class OffscreenSurface implements MapRenderer.Listener {
	private static final String TAG = "[OffscreenRenderer]";

	/**
	 * 离屏渲染回调接口
	 */
	public interface Listener {
		/**
		 * 在创建渲染的Surface的时候的回调
		 * @param gl 图形对象
		 */
		public void onSurfaceCreated(GL10 gl);

		/**
		 * 在Surface的大小改变的时候的回调
		 * @param gl 图形对象
		 * @param width,height 改变后的宽和高
		 */
		public void onSurfaceChanged(GL10 gl, int width, int height);

		/**
		 * 绘制一帧图像
		 * @param gl 图形对象
		 */
		public void onDrawFrame(GL10 gl);

		/**
		 * 在Surface销毁的时候的回调
		 */
		public void onSurfaceDestroyed();
	}
	
	private int mWidth, mHeight;
	private MapRenderer mMapRenderer;
	/**
	 * Optional client callbacks driven from the render thread; null skips them.
	 */
	private Listener mRenderer;
	private boolean mNeedStop;
	/**
	 * Raised by renderer callbacks and cleared by the render thread just before it draws.
	 */
	private boolean mNeedRender = false;
	private int mRenderInterval = 30/**渲染间隔时间30ms*/;
	/**
	 * Starts as the full surface; it is applied to the renderer at thread start, on setViewport
	 * and again on onResume.
	 */
	private Rect mViewRect = new Rect();
	private SurfaceGLHelper mGlHelper;
	/**
	 * Used only for the pause wait and the resume notify.
	 */
	private final Object mLock = new Object();
	private boolean mIsPaused = false;
	/**
	 * Allocated on the first screenShot at full width × height and reused afterwards.
	 */
	private Bitmap mBitmap;
	private IntBuffer mIntBuffer;
	private Thread mRenderThread;

	/**
	 * 离屏渲染类构造函数
	 * @param width,height 渲染区域的宽和高
	 * @param render MapRenderer
	 */
	public OffscreenSurface(int width, int height, MapRenderer render) {
		Logger.d(TAG, "construct before, render is " + render);
		mWidth = width;
		mHeight = height;
		mViewRect.set(0, 0, mWidth, mHeight);
		mMapRenderer = render;
		Logger.d(TAG, "construct after");
	}
	
	/**
	 * 获取MapRenderer对象
	 * @return MapRenderer对象
	 */
	public MapRenderer getMapRenderer() {
		return mMapRenderer;
	}

	/**
	 * 开启子线程来进行离屏渲染
	 */
	public void start() {
		// A second call while the thread is running does nothing.
		if (mRenderThread == null) {
			Logger.d(TAG, "[start] before");
			mRenderThread = new RenderThread();
			mRenderThread.start();
			Logger.d(TAG, "[start] after");
		}
	}

	/**
	 * 停止离屏渲染后台线程
	 */
	public void stop() {
		if (mRenderThread != null) {
			Logger.d(TAG, "[stop] before");
			// The flag is set before the interrupt so that, woken from its sleep or its pause
			// wait, the loop sees the flag and exits. join then waits for onSurfaceDestroyed and
			// releaseGL.
			mNeedStop = true;
			mMapRenderer.removeListener(this);
			try {
				mRenderThread.interrupt();
				mRenderThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mRenderThread = null;
			// With the renderer cleared, a later start makes RenderThread build a new MapRenderer.
			mMapRenderer = null;
			releaseResources();
			Logger.d(TAG, "[stop] after");
		}
	}
	
	/**
	 * 设置离屏渲染的时间间隔
	 * @param interval 渲染间隔
	 */
	public void setRenderInterval(int interval) {
		mRenderInterval = interval;
	}

	/**
	 * 设置渲染的回调
	 * @param renderer 渲染回调
	 */
	public void setListener(Listener renderer) {
		mRenderer = renderer;
	}

	/**
	 * 设置当前窗口
	 * @param rect 窗口区域
	 */
	public void setViewport(Rect rect) {
		// Needs a non-null renderer, so it must not be called after stop.
		mMapRenderer.setViewport(rect);
		mViewRect.set(rect);
	}

	private void drawFrame() {
		if (mMapRenderer != null) {
			mMapRenderer.draw();
		}
	}

	/**
	 * 获取当前渲染结果的截图
	 * @return 截图
	 */
	public Bitmap screenShot() {

		if (mBitmap == null) {
			// ARGB_8888 stores one int per pixel, matching an IntBuffer of width × height.
			mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
			mIntBuffer = IntBuffer.allocate(mWidth * mHeight);
		}
		// Without a GL helper, that is before the render thread has run, the bitmap is returned
		// unchanged.
		if (mGlHelper != null) {
			long start = System.currentTimeMillis();
			snapshot(mGlHelper.getGL(), mViewRect, mBitmap, mIntBuffer);
			Logger.d(TAG, "[screenShot] cost time is " + (System.currentTimeMillis() - start) + " ms");
		}
		return mBitmap;
	}
	
	/**
	 * 暂停离屏渲染
	 */
	public void onPause() {
		// Only raises the flag; a frame already in progress finishes, and the thread blocks at its
		// next tryPauseThread.
		mIsPaused = true;
	}
	
	private void tryPauseThread() {
		synchronized (mLock) {
			if (mIsPaused) {
				try {
					// Wakes on notifyAll from onResume or on an interrupt from stop.
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 恢复离屏渲染
	 */
	public void onResume() {
		synchronized (mLock) {
			if (mMapRenderer != null) {
				// Reapplies the stored viewport before waking the render thread.
				mMapRenderer.setViewport(mViewRect);
			}
			mIsPaused = false;
			mLock.notifyAll();
		}
	}

	private void releaseResources() {
		if (mBitmap != null) {
			// mIntBuffer is kept, while the next screenShot creates a fresh bitmap.
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	private boolean snapshot(GL10 gl, Rect viewPort, Bitmap b, IntBuffer buffer) {
		try {
			// instanceof also rejects a null gl, which then falls through to return false.
			if (gl instanceof GL10) {
				final int w = b.getWidth();
				final int h = b.getHeight();
				// Rewinding makes each read overwrite the buffer from its start.
				buffer.position(0);
				long start = System.currentTimeMillis();
				gl.glReadPixels(viewPort.left, viewPort.top, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
				Logger.d(TAG, "glReadPixels: " + (System.currentTimeMillis() - start) + "(ms)");
				// Skips the bitmap conversion when a stop was requested during the read.
				if (mNeedStop) {
					return false;
				}
				MapView.convertPixelToBitmap(buffer, b);	
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onNeedsDisplay() {
		// Runs on the renderer's side; drawing itself happens later on the render thread.
		mNeedRender = true;
	}

	/**
	 * The remaining listener callbacks are deliberately empty, because only redraw requests drive
	 * this surface.
	 */
	@Override
	public void onCameraChanged(int state) {
		
	}

	@Override
	public void onCameraAnimationEnded() {
		
	}

	@Override
	public void onTileLoadingFinished() {
		
	}

	@Override
	public void onLayerTilesLoaded(int[] layers) {
		
	}

	@Override
	public void onLayerTilesReadyForDraw(int[] layer) {
		
	}

	@Override
	public void onOnlineDataVersionChecked(boolean newVersion) {
		
	}

	@Override
	public void onUserRasterDataUpdated(int layerId) {
		
	}

	@Override
	public void onPoiSelected(String poiType, Point screenPosition) {
		
	}
	
	@Override
	public void onPoiSelectedNds(String poiType, NdsPoint ndsPoint) {
		
	}

	@Override
	public void onPoiDeselected(String poiType, Point screenPosition) {
		
	}
	
	@Override
	public void onPoiDeselectedNds(String poiType, NdsPoint ndsPoint) {
		
	}

	@Override
	public void onPoiClicked(String poiType, Point screenPosition) {
		
	}

	@Override
	public void onAnnotationSelected(Annotation annotation) {
		
	}

	@Override
	public void onAnnotationDeselected(Annotation annotation) {
		
	}

	@Override
	public void onAnnotationClicked(Annotation annotation, int area) {
		
	}

	@Override
	public void onOverlaySelected(Overlay overlay, Point screenPosition) {
		
	}
	
	@Override
	public void onOverlaySelectedNds(Overlay overlay, NdsPoint ndsPoint) {
		
	}

	@Override
	public void onOverlayDeselected(Overlay overlay) {
		
	}

	@Override
	public void onOverlayClicked(Overlay overlay, int area) {
		
	}

	@Override
	public void onFocusChanged(int focusType, int id) {
		
	}
	
	@Override
	public void onGestureAnimationEvent(boolean isStart) {
		
	}

	private class RenderThread extends Thread {
		@Override
		public void run() {
			// GL is set up on this thread before any renderer or listener call made here.
			mGlHelper = new SurfaceGLHelper();
			mGlHelper.setupGL(mWidth, mHeight);
			if (mMapRenderer == null) {
				try {
					mMapRenderer = new MapRenderer(OffscreenSurface.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mMapRenderer.addListener(OffscreenSurface.this);
			mMapRenderer.setViewport(mViewRect);
			if (mRenderer != null) {
				mRenderer.onSurfaceCreated(mGlHelper.getGL());
				mRenderer.onSurfaceChanged(mGlHelper.getGL(), mWidth, mHeight);
			}
			// Cleared here so that a restart after stop enters the loop.
			mNeedStop = false;
			while (!mNeedStop) {
				tryPauseThread();
				if (mNeedRender) {
					// Cleared before drawing, so a request that arrives during the draw causes one
					// more frame.
					mNeedRender = false;
					drawFrame();
					if (mRenderer != null) {
						mRenderer.onDrawFrame(mGlHelper.getGL());
					}
					// Ends the frame after both the map and the listener have drawn.
					mGlHelper.onDrawFrameEnd();
				}
				// Skips the sleep when another redraw is already pending; otherwise the default of
				// 30 ms gives about 33 checks per second.
				if (!mNeedRender && !mNeedStop) {
					try {
						Thread.sleep(mRenderInterval);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// The listener is told of destruction before the GL helper is released.
			if (mRenderer != null) {
				mRenderer.onSurfaceDestroyed();
			}
			mGlHelper.releaseGL();
		}
	}
}
