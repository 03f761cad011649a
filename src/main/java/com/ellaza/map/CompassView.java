/*
 * Shows a compass image that rotates to follow the map heading and fades out after a delay.
 * updateHeading turns a map heading into a short rotation animation, hopping to the handler's
 * thread when called from another thread. A click resets the attached MapView to heading 0 and
 * elevation 90, then schedules the fade. The fade runs through mRunnable and ends by setting the
 * view GONE, and showing the view again resets the stored heading to 0.
 */
package com.ellaza.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ellaza.mapdal.NativeEnv;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 指南针Androidview方案, view.
 */
public class CompassView extends ImageView {
	private static final String TAG = "[CompassView]";
	private MapView mMapView = null;
	private OnClickListener mOnClickListener = null;
	private float mOldHeading = 0;
	private float mNewHeading = 0; // 指南针的方向角
	private Context mContext = null;
	private Handler mHandler = null;
	private RotateAnimation mAnimation = null;
	private AlphaAnimation mAlphaAnimation = null;
	/**
	 * Fades the view out; the alpha animation's end listener then hides it with GONE.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			startAnimation(mAlphaAnimation);
			invalidate();
		}
	};

	public CompassView(Context context) {
		super(context);
		init(context);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mOldHeading = 0;
		mContext = context;
		mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		mAlphaAnimation.setDuration(500);
		mAlphaAnimation.setInterpolator(new DecelerateInterpolator());
		// Fill-after keeps the view faded until clearAnimation runs, which setVisibility does when
		// hiding.
		mAlphaAnimation.setFillAfter(true);
		mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				setVisibility(View.GONE);
			}
		});

		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// A stored heading of 0 means the compass already points north or was just shown,
				// so the click does nothing and the custom listener is not called.
				if(mMapView == null || mOldHeading == 0) {
					return;
				}
				// Heading and elevation change inside one begin/commit pair so the renderer
				// animates them together.
				mMapView.getMapRenderer().beginAnimations();
				mMapView.getMapRenderer().setHeading(0);
				int elevation = 90;
				mMapView.getMapRenderer().setElevation(elevation);
				mMapView.getMapRenderer().commitAnimations(200, 0);
                forceVanishingWithDelay(1000);
                if(mOnClickListener != null) {
                	mOnClickListener.onClick(paramView);
                }
			}
		});
		
		mHandler = new CompassViewHandler(this);
	}

	public void setCustomOnClickListener(OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}
	
	public OnClickListener getCustomOnClickListener(){
		return mOnClickListener;
	}

	/**
	 * 按照Delay指定的时间，主动隐藏指南针控件
	 */
	public void forceVanishingWithDelay(int delay) {
		if (getVisibility() != View.GONE
				&& getVisibility() != View.INVISIBLE) {
			// Clears every pending callback and message, including queued rotation messages, so
			// only the newest hide delay counts.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(mRunnable, delay);
		}
	}

	/**
	 * 取消延时隐藏指南针控件
	 */
	public void removeVanishing() {
		mHandler.removeCallbacks(mRunnable);
	}

	public void setMapView(MapView mapView) {
		mMapView = mapView;
	}

	/**
	 * 设置指南针方向
	 */
	public void updateHeading(float heading) {
		if (this.getVisibility() != View.VISIBLE)
			return;

		// Stored as the compass rotation, e.g. a map heading of 90 gives 270.
		mNewHeading = 360 - heading;
		if (Thread.currentThread().getId() != NativeEnv.getMainThreadId()) {
			// Drops any queued rotation request so only the latest heading is animated. The
			// handler was created on the thread that built the view.
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessage(0);
		} else {
			startRotationAnimation();
		}
	}

	/**
	 * 设置是否显示
	 * 
	 * @param visibility
	 *            是否显示
	 */
	@Override
	public void setVisibility(int visibility) {
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			clearAnimation();
		} else {
			mOldHeading = 0;
		}

		super.setVisibility(visibility);
	}

	private void startRotationAnimation() {
		if (Math.abs(mOldHeading - mNewHeading) < 0.0000001) { // 如果角度没有发生变化，则不需要进行动画移动。
			return;
		}

		if (mAnimation != null && !mAnimation.hasEnded()) {
			mAnimation.cancel();
		}

		setAlpha(255);

		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE); // 设置为可见
		}

		// Across north the angles are unwrapped so the rotation takes the short way. For example,
		// old 350 and new 10 give from = 370, so the compass turns 20 degrees instead of 340.
		// RotateAnimation receives to and then from, so it runs from the old heading to the new
		// one.
		float from = mNewHeading;
		float to = mOldHeading;
		if (mOldHeading > 315 && (mOldHeading <= 360) && mNewHeading < 45) {
			from += 360;
		} else if (mOldHeading < 45 && mNewHeading > 315
				&& (mNewHeading <= 360)) {
			to += 360;
		}
		mAnimation = new RotateAnimation(to, from,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mOldHeading = mNewHeading;
		mAnimation.setDuration(50);
		mAnimation.setFillAfter(true);
		startAnimation(mAnimation);
		invalidate();
	}

	private static class CompassViewHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep the view alive.
		 */
		private WeakReference<CompassView> mCompassView = null;
		
		public CompassViewHandler(CompassView compassView) {
			mCompassView = new WeakReference<CompassView>(compassView);
		}
		
		@Override
		public void handleMessage(Message msg) {
			mCompassView.get().startRotationAnimation();
		}
	}

	/**
	 * Loads the asset as the image drawable, not the background. If the asset cannot be opened the
	 * exception is swallowed and the current image stays.
	 */
	public void setBackground(String assetName) {
		try {
			Drawable bitmap = Drawable.createFromStream(mContext.getAssets().open(assetName),
					assetName);
			setImageDrawable(bitmap);
		} catch (IOException e) {
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		Drawable drawable = getDrawable();
		if (null == drawable) { // 没有设置图片时，使用背景图
			drawable = getBackground();
		}
		
		if (null == drawable) {
			setMeasuredDimension(0, 0);
		} else {
			// A fixed 48dp square regardless of the measure specs, e.g. 320 dpi gives 320 * 48 /
			// 160 = 96 px.
			int wPx = (int) (getResources().getDisplayMetrics().densityDpi * 48.0f / 160);// 48dp转换为像素
			int hPx = wPx;
			setMeasuredDimension(wPx, hPx);
		}
		
	}
}
