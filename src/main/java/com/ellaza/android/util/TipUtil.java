/*
 * Shares one loading dialog across the app. showLoading does nothing when there is no main
 * activity or a dialog is already up, and hideLoading dismisses the dialog and forgets it, so the
 * next show builds a new one.
 */
package com.ellaza.android.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * The loading indicator and the general error tip.
 */
public class TipUtil {
	private static ProgressDialog loading;

	public static void showLoading() {
		Activity activity = GlobalUtil.getMainActivity();
		if (activity == null || (loading != null && loading.isShowing()))
			return;
		// Indeterminate and cancelable, so the user can close it with back.
		loading = ProgressDialog.show(activity, null, "加载中…", true, true);
	}

	public static void hideLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

	public static void showErrorTip() {
		ToastUtil.show("操作失败，请稍后重试");
	}
}
