/*
 * Shows short toasts on the application context, from either a literal string or a string resource
 * id.
 */
package com.ellaza.android.util;

import android.widget.Toast;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class ToastUtil {
	public static void show(String text) {
		Toast.makeText(GlobalUtil.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(int resId) {
		show(GlobalUtil.getResources().getString(resId));
	}
}
