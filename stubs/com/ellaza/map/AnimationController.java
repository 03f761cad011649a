// Stand-in for the map SDK's animation driver, on Android's ValueAnimator: animates a value from
// one float to another over a duration and tells its handler each frame. Starting while running
// replaces the running animation without reporting its cancel.
package com.ellaza.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class AnimationController {
	public interface AnimationEventHandler {
		void onAnimationUpdated(float value, Object object);

		void onAnimationStart();

		void onAnimationEnd();

		void onAnimationCancel();
	}

	private final AnimationEventHandler handler;
	private float from;
	private float to;
	private int curvature;
	private long duration = 300;
	private ValueAnimator animator;

	public AnimationController(AnimationEventHandler handler) {
		this.handler = handler;
	}

	public AnimationController setFromTo(float from, float to) {
		this.from = from;
		this.to = to;
		return this;
	}

	/** 0 linear, otherwise slowing down towards the end. */
	public AnimationController setCurvature(int curvature) {
		this.curvature = curvature;
		return this;
	}

	public AnimationController setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public void start() {
		if (animator != null && animator.isRunning()) {
			animator.removeAllListeners();
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(from, to).setDuration(duration);
		animator.setInterpolator(curvature == 0 ? new LinearInterpolator() : new DecelerateInterpolator());
		animator.addUpdateListener(a -> handler.onAnimationUpdated((Float) a.getAnimatedValue(), null));
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationStart(Animator a) {
				handler.onAnimationStart();
			}

			@Override
			public void onAnimationCancel(Animator a) {
				cancelled = true;
				handler.onAnimationCancel();
			}

			@Override
			public void onAnimationEnd(Animator a) {
				if (!cancelled) {
					handler.onAnimationEnd();
				}
			}
		});
		animator.start();
	}

	/** Milliseconds since the running animation started. */
	public long getCurrentPlayTime() {
		return animator == null ? 0 : animator.getCurrentPlayTime();
	}

	/**
	 * Slope at t of the natural (smoothstep) curve from start to end over duration:
	 * (end - start) * 6t(1 - t) / duration.
	 */
	public static float naturalCurveSlope(float start, float end, float duration, float t) {
		return (end - start) * 6 * t * (1 - t) / duration;
	}
}
