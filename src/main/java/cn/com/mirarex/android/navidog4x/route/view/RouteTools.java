/*
 * Manages one progress dialog shared through a static field. The three isProgressVisible overloads
 * show it, creating a new one when none exists or the existing one was built for a different
 * context, or they hide it. showProgressLastTime shows it and schedules hiding after a delay.
 * Because the dialog is shared, a hide call from any caller hides a dialog that another caller
 * showed.
 */
package cn.com.mirarex.android.navidog4x.route.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.com.mirarex.android.navidog4x.R;

public class RouteTools {

	private static ProgressDialog mProgressDialog = null;

	/**
	 * show progress.
	 * 
	 * @param aContext
	 * @param aBl
	 */
	public static void isProgressVisible(final Context aContext, boolean aBl) {
		if (aBl) {
			// The dialog's context is unwrapped to its base and compared with aContext; a dialog
			// built for another context is replaced with a new one.
			if (mProgressDialog == null || !((ContextWrapper) mProgressDialog.getContext()).getBaseContext().equals(aContext)) {
				// With a null context and no reusable dialog, nothing is shown.
				if (aContext == null) {
					return;
				}
				mProgressDialog = new ProgressDialog(aContext);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setMessage(aContext.getString(R.string.please_wait));
				mProgressDialog.setCancelable(true);
			}
			if (!mProgressDialog.isShowing()) {
				// Exceptions from show and cancel are swallowed, so these calls never throw.
				try {
					mProgressDialog.show();
				} catch (Exception e) {
				}
			}
		} else {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				try {
					mProgressDialog.cancel();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 显示进度框，经过指定时间后自动隐藏
	 * @param aContext
	 * @param lastTime
	 */
	public static void showProgressLastTime(final Context aContext, long lastTime){
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one, such as the main thread.
		Handler mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				RouteTools.isProgressVisible(aContext,false);
			}
		};
		RouteTools.isProgressVisible(aContext,true);
		// The delay is in milliseconds: 2000 hides the dialog after two seconds. It hides
		// whichever shared dialog is current at that moment.
		mHandler.sendEmptyMessageDelayed(0, lastTime);
	}

	/**
	 * 显示或隐藏进度框，可设置取消监听
	 * @param aContext
	 * @param aBl
	 * @param cancelListener
	 */
	public static void isProgressVisible(final Context aContext, boolean aBl,
			DialogInterface.OnCancelListener cancelListener) {
		if (aBl) {
			if (mProgressDialog == null || !((ContextWrapper) mProgressDialog.getContext()).getBaseContext().equals(aContext)) {
				if (aContext == null) {
					return;
				}
				mProgressDialog = new ProgressDialog(aContext);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setMessage(aContext.getString(R.string.please_wait));
				mProgressDialog.setCancelable(true);
				// The listener is attached only when a new dialog is created; a reused dialog
				// keeps its earlier listener unless setCancelListener is called.
				mProgressDialog.setOnCancelListener(cancelListener);
			}
			if (!mProgressDialog.isShowing()) {
				try {
					mProgressDialog.show();
				} catch (Exception e) {
				}
			}
		} else {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				try {
					mProgressDialog.cancel();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * show progress.
	 * 
	 * @param aContext
	 * @param aBl
	 * @param messageId
	 */
	public static void isProgressVisible(final Context aContext, boolean aBl, int messageId) {
		if (aBl) {
			if (mProgressDialog == null || !((ContextWrapper) mProgressDialog.getContext()).getBaseContext().equals(aContext)) {
				if (aContext == null) {
					return;
				}
				mProgressDialog = new ProgressDialog(aContext);
				mProgressDialog.setMessage(aContext.getString(messageId));
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setCancelable(true);
			}
			if (!mProgressDialog.isShowing()) {
				try {
					mProgressDialog.show();
				} catch (Exception e) {
				}
			}
		} else {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				try {
					// This overload dismisses instead of cancelling, so an OnCancelListener is not
					// called here.
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Creates a bare dialog with no message if none exists; otherwise it returns the shared dialog
	 * whatever context is passed.
	 */
	public ProgressDialog getProgressDialog(final Context aContext) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(aContext);
		}
		return mProgressDialog;
	}

	public static void setCancelListener(final DialogInterface.OnCancelListener aListener) {
		if (mProgressDialog != null) {
			mProgressDialog.setOnCancelListener(aListener);
		}
	}

}
